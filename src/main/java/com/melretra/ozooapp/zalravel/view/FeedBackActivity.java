/*
 * Collects free-text feedback and submits it for the logged-in user. Tapping submit reads the text
 * and rejects empty input with a toast. Otherwise it sends the login name and the text through
 * Network.feedBack on a background thread. onNetworkSuccess closes the page when request 10022
 * returns status 0, and otherwise shows the returned message.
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
import com.melretra.ozooapp.zalravel.utils.UserUtils;

/**
 * 个人中心-意见反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener, BaseNetwork.NetworkListener{

	private ImageButton btBack;
	private TextView btSubmit;
	private EditText etContent;
	private String loginname;
	/**
	 * Kept as a field so the background thread reads the text captured at submit time.
	 */
	private String content;
	
	private Network network;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		
		setview();
		setlistener();
	}

	private void setlistener() {
		btBack.setOnClickListener(this);
		btSubmit.setOnClickListener(this);
	}

	private void setview() {
		btBack=(ImageButton)findViewById(R.id.ibtn_back);
		btSubmit=(TextView)findViewById(R.id.tv_feedback_submit);
		etContent=(EditText)findViewById(R.id.et_feedback_content);
		// The login name is read once when the views are set up and reused for every submit.
		loginname=UserUtils.checkLogin(this);
	}

	public void onClick(View v) {
		if (v==btBack) {
			finishActivity();
		}
		else if (v==btSubmit) {
			submit();
		}
	}

	private void submit() {
		content=etContent.getText().toString();
		// Only text that ZalraVelUtils.isNotEmpty accepts reaches the network.
		if (!ZalraVelUtils.isNotEmpty(content)) {
			showToast("请输入内容");
		}else {
			// A new Network is created for each submit, with this activity as listener.
			network=new Network(this);
			
			new Thread(){
				public void run() {
					network.feedBack(loginname, content);
				};
			}.start();
		
		}
	}

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		int register = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10022:
			if (register == 0) {
				showToast("发布成功！");
				finishActivity();
			}else {
				// On a non-zero status, args[1] holds the message shown to the user and the page
				// stays open.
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
