/*
 * Lets the user type a message that is submitted for a doctor whose id arrives in the launching
 * Intent's "DoctorId" extra. Tapping send copies the text and starts a background thread that
 * calls Network.addFous with the message, the login name, the doctor id and the fixed value "3".
 * The reply arrives in onNetworkSuccess: for request code 10010, a result code of 0 closes the
 * screen with a toast, and any other code shows the returned message.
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
import com.melretra.ozooapp.zalravel.utils.UserUtils;

/**
 * 增加医生订阅按钮的页面
 * 
 */
public class AddDoctorMessageActivity extends BaseActivity implements
		View.OnClickListener, BaseNetwork.NetworkListener {

	// 页面关闭按钮
	private ImageButton btBack;
	
	// 留言内容
	private EditText etContent;
	
	// 用户id
	private String loginname;
	
	// 医生id
	private String DoctorId;
	// 发送的内容
	private String sendcontent;
	
	// 网络请求类
	private Network network;

	// 提交按钮
	private TextView tvSend;
	
	// 上下文
	private BaseActivity context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned before setview, which passes it to UserUtils.checkLogin.
		context = this;
		setContentView(R.layout.activity_add_doctor_message);
		setview();
		setlistener();
	}

	/**
	 * 设置监听
	 */
	private void setlistener() {
		btBack.setOnClickListener(this);
		tvSend.setOnClickListener(this);
	}

	/**
	 * 控件初始化
	 */
	private void setview() {
		btBack = (ImageButton) findViewById(R.id.ibtn_back);
		etContent = (EditText) findViewById(R.id.et_message);
		tvSend = (TextView) findViewById(R.id.tv_send);
		// Null when nobody is logged in, and passed on to the request as is.
		loginname = UserUtils.checkLogin(context);
		DoctorId = getIntent().getStringExtra("DoctorId");
	}


	@Override
	public void onClick(View v) {
		if (v == btBack) {
			finishActivity();
		} else if(v == tvSend){
			send();
		}

	}

	/**
	 * 发送添加的内容
	 */
	private void send() {
		// The text is copied on the UI thread so the worker thread never touches the EditText.
		sendcontent = etContent.getText().toString();// 留言内容
		network = new Network(this);
		// The request runs off the main thread. Each tap starts a new thread and a new Network, so
		// repeated taps send repeated requests.
		new Thread() {

			@Override
			public void run() {
				network.addFous(sendcontent,loginname,DoctorId,"3");
			}
		}.start();
		
	}

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		// Parsed before the request code is checked, so every result must carry a numeric first
		// argument or parseInt throws NumberFormatException.
		int code = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		/**
		 * 增加医生订阅按钮
		 */
		case 10010:
			if (code == 0) {
				finishActivity();
				// The toast is still shown after finishActivity has been called.
				showToast("申请成功！");
			} else {
				// The second result argument is shown as the message text.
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
