/*
 * Registers a new account with phone number, password and SMS code, then signs the user in. The
 * get-code button requests a code and starts a countdown thread that posts to a Handler, which
 * updates the button label on the main thread. Submit checks the fields and calls register. Each
 * reply arrives in onNetworkSuccess, which starts the next call: a successful registration logs
 * in, a successful login fetches the user info, and that reply saves the user, opens
 * EditUserInfoActivity and finishes. Every request runs on its own new thread.
 */
package com.melretra.ozooapp.zalravel.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.ozooapp.zalravel.entity.UserEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;

@SuppressLint("HandlerLeak")
public class RegisterActivity extends BaseActivity implements View.OnClickListener, BaseNetwork.NetworkListener {
	private BaseActivity context;
	private EditText etUsername;
	private EditText etPassword;
	private EditText etAuthCode;
	private ImageButton btBack;
	private TextView btSubmit;
	private TextView btGetAuth;

	private String username;
	private String password;
	private String authCode;
	private String messageId;
	private Network network;
	/**
	 * Static, so it can be reached outside this instance; onDestroy clears it.
	 */
	public static Handler handler;
	private final int AUTH_TIME = 10002; // 点击发送验证码按钮后，控件按钮按秒变换内容
	private final int AUTH_TIME_FINISH = 10003; // 倒计时完成
	/**
	 * Countdown start in seconds; the loop counts down to 0 inclusive, so 61 ticks are posted.
	 */
	private int time = 60; 
	/**
	 * Read by the countdown loop; setting it false, as onDestroy does, ends the loop early.
	 */
	private boolean isrun = false; // 标记是否重复点击发送按钮

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		context =this;
		setContentView(R.layout.activity_register);
		setview();
		setlistener();

	}

	private void setlistener() {
		btBack.setOnClickListener(this);
		btGetAuth.setOnClickListener(this);
		btSubmit.setOnClickListener(this);

	}

	private void setview() {

		etUsername = (EditText) findViewById(R.id.et_username);
		etPassword = (EditText) findViewById(R.id.et_password);
		etAuthCode = (EditText) findViewById(R.id.et_auth);
		btSubmit = (TextView) findViewById(R.id.tv_submit);
		btGetAuth = (TextView) findViewById(R.id.tv_get_auth);
		btBack = (ImageButton) findViewById(R.id.ibtn_back);
		// The submit button is made not clickable here, but setlistener attaches a click listener
		// to it again later. Android makes a view clickable when a click listener is set, so the
		// button is clickable after onCreate.
		btSubmit.setOnClickListener(this);
		btSubmit.setClickable(false);

		// Created on the main thread in onCreate, so handleMessage runs there and may touch views
		// even though the countdown thread sends the messages.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				// AUTH_TIME carries the remaining seconds in arg1; for example, 42 shows 42 inside
				// the resend label.
				if (msg.what == AUTH_TIME)
					btGetAuth.setText("重发(" + msg.arg1 + ")");
				else if (msg.what == AUTH_TIME_FINISH) {
					btGetAuth.setText("获取验证码");
					btGetAuth.setClickable(true);
				}
			}
		};

	}
	@Override
	public void onClick(View v) {
		if (v == btSubmit) {
			register();
		} else if (v == btBack) {

			finishActivity();
		} else if (v == btGetAuth) {
			getAuthCode();
		}
	}

	// 获取验证码按钮
	private void getAuthCode() {
		username = etUsername.getText().toString();
		// Only emptiness is checked here; the 11-character length check is done in register alone.
		if (!ZalraVelUtils.isNotEmpty(username)) {
			showToast("请输入手机号");
		} else {

			network = new Network(this);
			new Thread() {
				@Override
				public void run() {
					network.getAuth(username, 1);
				};
			}.start();

			// Disabling the button blocks repeat requests until the AUTH_TIME_FINISH message makes
			// it clickable again.
			btGetAuth.setClickable(false);

			isrun = true; // 标记是否重复点击发送按钮
			// The thread keeps its own reference, so it can still send after onDestroy sets the
			// static field to null.
			final Handler h = handler;
			new Thread() { // 当发送成功后，验证码更换时间的线程
				public void run() {
					// With time at 60, the loop posts 60, 59 and so on down to 0, one per second,
					// and then the finish message.
					for (int i = time; (i >= 0 && isrun); i--) {
						Message msg = new Message();
						msg.what = AUTH_TIME;
						msg.arg1 = i;
						h.sendMessage(msg);

						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}

					Message msg = new Message();
					msg.what = AUTH_TIME_FINISH;
					h.sendMessage(msg);

				}
			}.start();

		}
	}

	//网络返回处理
	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		// A status of 0 means success in every case below; any other value puts a message in
		// args[1], which is shown as a toast.
		int status = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10000:
			//收到手机验证码
			if (status == 0) {
				showToast("验证码已经发送，请注意查收！");
				// Kept for the later register call; it stays null until a successful code reply
				// arrives.
				messageId = result.args[1].toString();
			} else {
				showToast(result.args[1].toString());
			}
			break;
		case 10001:
			//注册接口返回
			if (status == 0) {
				showToast("注册成功!");
				// login reuses the username and password captured in register.
				login();
			} else {
				showToast(result.args[1].toString());
			}
			break;
		case 10002:
			//登陆接口返回
			if (status == 0) {
				getUserInfo();
			} else {
				showToast(result.args[1].toString());
			}
			break;
		case 10012:
			//获取用户信息接口返回
			if (status == 0) {
				UserEntity user = (UserEntity) result.args[1];
				UserUtils.SaveUser(user, context);
				Intent intent =new Intent(context, EditUserInfoActivity.class);
				intent.putExtra("NewUser", 1);
				startActivity(intent);
				// Notifies LoginActivity through its static handler when that handler exists; a
				// null handler is skipped.
				if(LoginActivity.handler!=null){
					LoginActivity.handler.sendEmptyMessage(0);
				}
				finishActivity();
			} else {
				showToast(result.args[1].toString());
			}
			break;

		}
	}
	
	//返回请求用户信息接口
	private void getUserInfo() {
		network = new Network(this);
		new Thread() {
			@Override
			public void run() {
				network.getuserInfo(username);
			};
		}.start();
	}
	
	//返回登陆接口
	private void login() {
		network = new Network(this);
		new Thread() {
			@Override
			public void run() {
				network.login(username, password);
			};
		}.start();
	}

	//网络返回失败
	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {

	}

	@Override
	protected void onDestroy() {
		// Stops the countdown loop and drops queued label updates, so nothing changes the views
		// after the activity is gone.
		isrun = false;
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.onDestroy();
	}

	private void register() {
		username = etUsername.getText().toString();
		password = etPassword.getText().toString();
		authCode = etAuthCode.getText().toString();
		// The checks run in order, and only the first one that fails is reported.
		if (!ZalraVelUtils.isNotEmpty(username)) {
			showToast("请输入手机号");
		} else if (username.length() != 11) {
			showToast("请输入正确手机号");
		} else if (!ZalraVelUtils.isNotEmpty(password)) {
			showToast("请输入密码");
		} else if (!ZalraVelUtils.isNotEmpty(authCode)) {
			showToast("请输入验证码");
		} else {	
			network = new Network(this);
			new Thread() {
				@Override
				public void run() {
					network.register(username, password, messageId, authCode);
				};
			}.start();
		}
	}
}
