/*
 * Settings screen that sends each row tap to going back, password reset, feedback or the about
 * page, and logs the user out after confirmation. Tapping the exit row only opens a DialogMessage.
 * The logout itself happens in result(), which the dialog calls back because setview registers
 * this activity as its listener.
 */
package com.melretra.ozooapp.zalravel.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.ozooapp.zalravel.MainActivity;
import com.melretra.ozooapp.zalravel.utils.DialogMessage;
import com.melretra.ozooapp.zalravel.utils.UserUtils;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, DialogMessage.DialogMessageListener {

	// 返回
	private ImageButton btBack;
	// 修改密码
	private LinearLayout btResetPwd;
	// 意见反馈
	private LinearLayout btFeedBack;
	// 退出当前账号
	private LinearLayout btExitUser;
	// 关于
	private LinearLayout btAbout;
	// 上下文
	private BaseActivity context;

	private DialogMessage dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_setting);
		setview();
		setlistener();
	}

	private void setlistener() {
		btBack.setOnClickListener(this);
		btResetPwd.setOnClickListener(this);
		btFeedBack.setOnClickListener(this);
		btExitUser.setOnClickListener(this);	
		btAbout.setOnClickListener(this);
	}

	private void setview() {
			btBack = (ImageButton) findViewById(R.id.ibtn_back);
			btResetPwd = (LinearLayout) findViewById(R.id.bt_setting_reset_pwd);
			btFeedBack = (LinearLayout) findViewById(R.id.bt_setting_feedback);
			btExitUser = (LinearLayout) findViewById(R.id.bt_exit_user);	
			btAbout = (LinearLayout) findViewById(R.id.bt_setting_about);
			// 退出确认对话框
			dialog = new DialogMessage(context);
			dialog.setDialogMessageListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == btBack) {
			// 返回
			finishActivity();
		} else if (v == btResetPwd) {
			// 重置密码
			startActivity(ResetPwdActivity.class);
		} else if (v == btExitUser) {
			//退出当前用户
			dialog.ShowAtView("您确定要退出当前账号吗！");
		} else if (v == btFeedBack) {
			//意见反馈
			startActivity(FeedBackActivity.class);
		}else if(v == btAbout){
			//关于
			startActivity(AboutActivity.class);
		}
	}	
	
	private void exituser() {
		UserUtils.exitUser(context);
	}
	
	@Override
	public void result() {
		exituser();
		MainActivity.handler.sendEmptyMessage(111113);
		context.startActivity(LoginActivity.class);
		finishActivity();
	}
}
