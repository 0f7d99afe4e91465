/*
 * Resets a password in two steps. Get-code stores the phone number and requests a code of type 3
 * on a new thread; reply 10000 with status 0 stores the returned sms id. Submit validates the form
 * and sends the stored number, the new password, the code and the sms id; reply 10021 with status
 * 0 closes the screen. Any other status shows the server's message from args[1].
 */
package com.melretra.ozooapp.zalravel.view;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;

/**
 * 重置密码界面
 * 
 */
public class ResetPwdActivity extends BaseActivity implements View.OnClickListener,
		BaseNetwork.NetworkListener {

	private ImageButton btBack;
	private EditText etUsername;
	private EditText etAuth;
	private TextView tvSubmit;
	private EditText etPassword;
	private EditText etPassword2;
	private TextView tvGetAuth;

	private Network network;
	/**
	 * Captured only when a code is requested. Submit therefore sends the number used for that
	 * request, not what the field holds later, and sends null if no code was ever requested.
	 */
	private String username;
	private String authCode;
	private String password;
	private String password2;
	/**
	 * Set only by a successful 10000 reply and sent by submit as it is, so it is null until then.
	 */
	private String smsid;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_password);
		setview();
		setlistener();
	}

	private void setlistener() {
		btBack.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);
		tvGetAuth.setOnClickListener(this);
	}

	private void setview() {
		btBack = (ImageButton) findViewById(R.id.ibtn_back);
		etUsername = (EditText) findViewById(R.id.et_username);
		etAuth = (EditText) findViewById(R.id.et_auth);
		etPassword = (EditText) findViewById(R.id.et_password);
		etPassword2 = (EditText) findViewById(R.id.et_password_2);
		tvSubmit = (TextView) findViewById(R.id.tv_submit);
		tvGetAuth = (TextView) findViewById(R.id.tv_get_auth);
	}

	@Override
	public void onClick(View v) {
		if (v == btBack) {
			finishActivity();
		} else if (v == tvGetAuth) {// 获取验证码
			getauth();
		} else if (v == tvSubmit) {// 提交
			submit();
		}

	}

	private void submit() {
		authCode = etAuth.getText().toString();
		password = etPassword.getText().toString();
		password2 = etPassword2.getText().toString();
		// Checks run in order, and only the first failure is reported: code, password, repeat,
		// then equality. Example: code "123" with passwords "a" and "b" passes the first three
		// checks and fails only the last.
		if (!ZalraVelUtils.isNotEmpty(authCode)) {
			showToast("请输入验证码");
		} else if (!ZalraVelUtils.isNotEmpty(password)) {
			showToast("请输入新密码");
		} else if (!ZalraVelUtils.isNotEmpty(password2)) {
			showToast("请重复输入新密码");
		} else if (!password.equals(password2)) {
			showToast("两次输入密码不一致");
		} else {
			// Each request uses a new Network with this activity as the listener for its reply.
			network = new Network(this);
			new Thread() {
				public void run() {
					// 用户名，新密码，验证码，sms id
					network.resetPwd(username, password, authCode, smsid);
				};
			}.start();
		}
	}

	private void getauth() {
		username = etUsername.getText().toString();
		if (!ZalraVelUtils.isNotEmpty(username)) {
			showToast("请输入手机号");
		} else {
			network = new Network(this);
			new Thread() {
				public void run() {
					// 用户名，类型 3>重置密码
					network.getAuth(username, 3);
				};
			}.start();
		}
	}

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		// args[0] holds the status as text; parseInt throws if it is not a number.
		int status = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10000:
			if (status == 0) {
				showToast("验证码已经发送，请注意查收！");
				smsid = result.args[1].toString();
			} else {
				showToast(result.args[1].toString());
			}
			break;
		// Answers the reset request. On success the screen closes; otherwise the form stays open
		// with its values for another try.
		case 10021:
			if (status == 0) {
				showToast("修改成功!");
				finishActivity();
			} else {
				showToast(result.args[1].toString());
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
	}

}
