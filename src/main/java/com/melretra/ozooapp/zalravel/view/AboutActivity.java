/*
 * Shows an about screen where the app's version name, read from the package manager, is displayed
 * next to a back button that closes the screen.
 */
package com.melretra.ozooapp.zalravel.view;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;

/**
 * 关于页面
 * 
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener  {

	private ImageButton btBack;
	
	private TextView tvVersionCode;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		// setview must run before setlistener and getversionCode, since both use the views it
		// assigns.
		setview();
		setlistener();
		// If the app's own package is not found, the error is only printed and the version label
		// keeps its layout text.
		try {
			getversionCode();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取版本号
	 * @throws PackageManager.NameNotFoundException 
	 */
	private void getversionCode() throws PackageManager.NameNotFoundException {
		PackageManager packageManager = getPackageManager();
		// getPackageName()是当前应用的包名
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);  
		// Uses versionName, the display string, not the integer version code.
		String version = packInfo.versionName;
		tvVersionCode.setText("版本:" + version);
	}

	/**
	 * 设置监听
	 */
	private void setlistener() {
		btBack.setOnClickListener(this);
	}

	/**
	 * 控件初始化
	 */
	private void setview() {
		btBack = (ImageButton) findViewById(R.id.ibtn_back);
		tvVersionCode = (TextView) findViewById(R.id.tv_version_code);
	}


	@Override
	public void onClick(View v) {
		// The clicked view is compared by reference with the stored button.
		if (v == btBack) {
			finishActivity();
		}

	}

}
