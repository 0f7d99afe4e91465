/*
 * An app update prompt built from an UpdataEntity. ShowAtView fills in the version name and change
 * notes. In mode 1 it hides the later button and turns off cancelling, so neither the back key nor
 * an outside tap can close it. The update button opens the entity's return URL with an ACTION_VIEW
 * intent.
 */
package com.melretra.ozooapp.zalravel.utils;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.ozooapp.zalravel.entity.UpdataEntity;

/**
 * 版本更新对话框
 */
public class DialogUpdata extends Dialog implements View.OnClickListener {

	private BaseActivity context;
	private TextView tvVersion;
	private TextView tvContent;
	// 立即更新
	private TextView btUpdata;
	// 以后再说
	private TextView btCancel;
	private int mode;
	private UpdataEntity info;

	public DialogUpdata(BaseActivity context) {
		super(context, R.style.CustomDialog);
		this.context = context;
		setContentView(R.layout.dialog_updata);
		getWindow().setWindowAnimations(R.style.mystyle);
		tvVersion = (TextView) findViewById(R.id.tv_version);
		tvContent = (TextView) findViewById(R.id.tv_content);
		btUpdata = (TextView) findViewById(R.id.tv_ok);
		btCancel = (TextView) findViewById(R.id.tv_cancel);
		btUpdata.setOnClickListener(this);
		btCancel.setOnClickListener(this);
	}

	/**
	 * @param mode 1：强制更新，不能关闭
	 */
	public void ShowAtView(int mode, UpdataEntity info) {
		// These are kept for onClick, which needs the mode and the URL. ShowAtView must run before
		// any button is pressed, because info is unset until then.
		this.mode = mode;
		this.info = info;
		tvVersion.setText("发现新版本 " + info.getStrversionname());
		tvContent.setText(info.getStrupdatecontent());
		btCancel.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
		setCancelable(mode != 1);
		show();
	}

	@Override
	public void onClick(View v) {
		if (v == btUpdata) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getReturnurl()));
			context.startActivity(intent);
			// 强制更新时不关闭
			if (mode != 1) {
				// In mode 1 the dialog stays up after the browser opens, so the update cannot be
				// skipped.
				dismiss();
			}
		} else if (v == btCancel) {
			dismiss();
		}
	}
}
