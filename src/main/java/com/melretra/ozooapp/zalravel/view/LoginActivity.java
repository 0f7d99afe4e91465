/*
 * Signs a user in with the name and password typed on screen, using two background requests in
 * sequence. login checks that both fields are filled and sends the credentials. A success result
 * with code 10002 starts a user-info request for the same username. A success result with code
 * 10012 saves the returned UserEntity, opens MainActivity and closes this screen. The other
 * buttons open password reset or registration, or close the screen.
 */
package com.melretra.ozooapp.zalravel.view;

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
import com.melretra.ozooapp.zalravel.MainActivity;
import com.melretra.ozooapp.zalravel.entity.UserEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;

/**
 * 用户登陆界面
 *
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, BaseNetwork.NetworkListener{
	private TextView btSubmit;
	private TextView btResetPwd;
	private BaseActivity context;
	private EditText etUsername;
	private EditText etPassword;
	private String username;
	private String password;
	private ImageButton ibtnBack;
	private TextView btRegister;
	private Network network;
	/**
	 * Public and static, it refers to the handler of the most recently created LoginActivity. Any
	 * message posted to it finishes that activity, whatever the message contains.
	 */
	public static Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_login);
		setview();
		setlistener();
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				finish();
			}
			
		};
	}

	private void setlistener() {
		btSubmit.setOnClickListener(this);
		btResetPwd.setOnClickListener(this);
		ibtnBack.setOnClickListener(this);
		btRegister.setOnClickListener(this);
	}
	
	private void setview() {
		ibtnBack = (ImageButton) findViewById(R.id.ibtn_back);
		etUsername = (EditText) findViewById(R.id.et_login_username);
		etPassword = (EditText) findViewById(R.id.et_login_password);
		btSubmit = (TextView) findViewById(R.id.tv_login_submit);
		btResetPwd = (TextView) findViewById(R.id.tv_login_reset_password);
		btRegister = (TextView) findViewById(R.id.tv_login_to_register);
	}
	
	@Override
	public void onClick(View v) {
		if(v == btSubmit){
			login();
		}else if(v == btResetPwd){
			startActivity(ResetPwdActivity.class);
		}else if(v == btRegister){
			startActivity(RegisterActivity.class);
		}else if(v == ibtnBack){
			finishActivity();
		}
		
	}
	
	private void getUserInfo() {
		network = new Network(this);
		new Thread() {
			public void run() {
				// Uses the username field stored by login, so it depends on a login attempt having
				// filled that field.
				network.getuserInfo(username);
			};
		}.start();
	}
	
	/**
	 * 用户登陆
	 */
	private void login() {
		username = etUsername.getText().toString();
		password = etPassword.getText().toString();
		// The fields are checked in order, so only the first missing value is reported and nothing
		// is sent.
		if(!ZalraVelUtils.isNotEmpty(username)){
			showToast("账号不能为空");
		}else if(!ZalraVelUtils.isNotEmpty(password)){
			showToast("密码不能为空");
		}else{
			network = new Network(this);
			new Thread() {
				public void run() {
					network.login(username, password);
				};
			}.start();
		}
	}
	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		// args[0] is parsed as an integer status for every result. 0 means success; any other
		// value shows args[1] as a toast.
		int ret = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10002:
			if(ret == 0){
				getUserInfo();
			}else{
				showToast(result.args[1].toString());
			}
			break;
		case 10012:
			if(ret == 0){
				UserEntity userinfo = (UserEntity) result.args[1];
				// The user is saved before MainActivity starts, and this screen closes only after
				// both steps.
				UserUtils.SaveUser(userinfo,context);
				startActivity(MainActivity.class);
				finishActivity();
			}else{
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
