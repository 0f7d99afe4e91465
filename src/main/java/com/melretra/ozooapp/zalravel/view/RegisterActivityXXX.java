/*
 * Registers an account through a three-step wizard that reuses one text field for the phone
 * number, then the SMS code, then the password. Pageindex holds the current step, and
 * listenerNumber holds the minimum input length (11, 4, 8) at which a text watcher enables submit.
 * Submit posts NEXT_CLICK to a Handler, which acts on Pageindex. A successful code reply moves to
 * step 1, submitting the code moves to step 2, and a successful registration reply closes the
 * activity. Network calls run on new threads and answer through onNetworkSuccess or onNetworkFail.
 */
package com.melretra.ozooapp.zalravel.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;

@SuppressLint("HandlerLeak")
public class RegisterActivityXXX extends BaseActivity implements View.OnClickListener, BaseNetwork.NetworkListener {

	private EditText etContent;
	private ImageButton btBack;
	private TextView btSubmit;
	private LinearLayout llProvision;
	private TextView btGetAuth;
	private ImageView ivCheckBox;
	/**
	 * The three step labels; initTablePage highlights the one at Pageindex, which must stay within
	 * 0 to 2.
	 */
	private TextView [] tablePage;
	private TextView tvProvision;
	private int onButtonRes;
	private int offButtonRes;

	private String username;
	private String password;
	private String messageId;
	private String authcode;
	private Network network;
	private Handler handler;
	public final static int NEXT_CLICK =1;
	private int Pageindex = 0;
	/**
	 * Starts at 11 for the phone step; resultAuth and setpassword change it to 4 and 8.
	 */
	private int listenerNumber = 11;



	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_register);
		setview();
		setlistener();
		inithandler();
		// The terms checkbox starts selected, so step 0 can go ahead without the user touching it.
		ivCheckBox.setSelected(true);
	}

	private void setlistener() {

		btBack.setOnClickListener(this);
		btGetAuth.setOnClickListener(this);
		ivCheckBox.setOnClickListener(this);
		tvProvision.setOnClickListener(this);
	}

	private void setview() {
		onButtonRes = R.drawable.select_corners_button;
		offButtonRes = R.drawable.corners_button_off;
		etContent = (EditText) findViewById(R.id.et_register_concent);
		btSubmit = (TextView) findViewById(R.id.tv_register_submit);
		btGetAuth = (TextView) findViewById(R.id.tv_register_more_get_auth);
		tvProvision = (TextView) findViewById(R.id.tv_register_provision);
		ivCheckBox = (ImageView) findViewById(R.id.iv_register_check_box);
		llProvision = (LinearLayout) findViewById(R.id.ll_register_provision_layout);
		btBack = (ImageButton) findViewById(R.id.ibtn_back);
		tablePage = new TextView[3];
		tablePage[0] = (TextView) findViewById(R.id.tv_register_table_one);
		tablePage[1] = (TextView) findViewById(R.id.tv_register_table_two);
		tablePage[2] = (TextView) findViewById(R.id.tv_register_table_three);
		setSizeListener();
		initTablePage();
		btSubmit.setOnClickListener(this);
		// Starts disabled; only the text watcher makes it clickable, once the input is long
		// enough.
		btSubmit.setClickable(false);
	}

	private void setSizeListener(){
		etContent.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// onTextChanged runs before afterTextChanged, so temp holds the current text when
				// its length is checked.
				temp = s;
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// On the code step, where listenerNumber is 4, "123" keeps the button off and
				// "1234" turns it on. Clearing the field with setText("") also passes through here
				// and disables the button.
				if(temp.length()>=listenerNumber){
					btSubmit.setClickable(true);
					btSubmit.setBackgroundResource(onButtonRes);
				}else{
					btSubmit.setClickable(false);
					btSubmit.setBackgroundResource(offButtonRes);
				}
			}
			});
	}

	private void inithandler() {
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				// Acts on the current step: 0 requests a code, 1 stores the code, and 2 registers.
				if(msg.what==NEXT_CLICK){
					//点击NEXT按钮后不同情况下的对应操作
					switch (Pageindex) {
					case 0:
						getAuth();
						break;
					case 1:
						submitAuth();
						break;
					case 2:
						register(); 
						break;

					}

				}
			}

		};

	}
	@Override
	public void onClick(View v) {
		if(v==btSubmit){
			// The step action runs later from the handler's message queue, not inside the click
			// callback.
			handler.sendEmptyMessage(NEXT_CLICK);
		}else if(v==btBack){
			finishActivity();
		}else if(v==btGetAuth){
			// Resends a code for the username stored at step 0; this button is visible only on
			// step 1.
			getMoreAuth();

		}else if(v==ivCheckBox){
			if(ivCheckBox.isSelected()){
				ivCheckBox.setSelected(false);
			}else{
				ivCheckBox.setSelected(true);
			}
		}else if(v==tvProvision){
			showToast("TEST: jump page");
		}

	}

	private void initTablePage(){
		for(int i=0;i<tablePage.length;i++){
			// Resets all labels to one color before giving the current step's label another.
			tablePage[i].setTextColor(0xFF525252);
		}
		tablePage[Pageindex].setTextColor(0xFF99CC00);
	}

	
	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		int status = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10000:
			//收到手机验证码
			if (status == 0) {
				showToast("验证码已经发送，请注意查收！");
				messageId = result.args[1].toString();
				// Only a successful code reply moves the wizard to step 1. A failure leaves it on
				// step 0, with the field already cleared.
				resultAuth();
			} else {
				showToast(result.args[1].toString());
			}
			break;
		case 10001:
			//注册接口返回
			if (status == 0) {
				showToast("注册成功!");
				finishActivity();
			} else {
				showToast(result.args[1].toString());
			}
			break;
		case 10003:
			//验证码验证接口返回
			if (status == 0) {
				// A successful reply with request code 10003 also leads to the password step.
				setpassword();
			} else {
				showToast(result.args[1].toString());
			}
			break;

		}
	}

	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
		// Every failure, whatever the request, shows the same network-error toast.
		showToast("网络请求失败，请检查网络后重试");

	}
	
	private void getMoreAuth() {
		network = new Network(this);
		new Thread() {
			@Override
			public void run() {
				network.getAuth(username, 1);
			};
		}.start();
	}
	
	private void submitAuth(){
		authcode = etContent.getText().toString();
		// Clearing the field makes the watcher disable submit; it turns on again once the password
		// reaches the new minimum length.
		etContent.setText("");
		// Moves straight to the password step without a verification request.
		setpassword();
	}
	
	private void getAuth() {
		username = etContent.getText().toString();
		etContent.setText("");
		// If the checkbox is not selected, the step stops with a toast, and the phone number read
		// above has already been cleared from the field.
		if (!ivCheckBox.isSelected()) {
			showToast("TEST: checkBox not selected");
		} else {
			llProvision.setVisibility(View.GONE);
			network = new Network(this);
			new Thread() {
				@Override
				public void run() {
					network.getAuth(username, 1);
				};
			}.start();
			
		}
	}
	
	private void resultAuth(){
		//getAuth返回后的数据等待。。。。验证码
		Pageindex=1;
		// Changing the threshold does not re-check the field; the button state updates on the next
		// edit.
		listenerNumber = 4;
		initTablePage();
		btSubmit.setText("设置密码"); 
		etContent.setHint("输入验证码");
		btGetAuth.setVisibility(View.VISIBLE);

	}
	private void setpassword(){
		//跳转到设置密码
		etContent.setText("");
		Pageindex=2;
		listenerNumber=8;
		initTablePage();
		btSubmit.setText("完成"); 
		etContent.setHint("设置密码");
		btGetAuth.setVisibility(View.GONE);


	}
	private void register() {
		//最后注册
		password = etContent.getText().toString();
		if (!ZalraVelUtils.isNotEmpty(password)) {
			showToast("密码不能为空");
		} else {	
			network = new Network(this);
			new Thread() {
				@Override
				public void run() {
					// Sends the values collected across the steps: the phone number, the password
					// just read, the message id from the code reply and the code from step 1.
					network.register(username, password, messageId, authcode);
				};
			}.start();
		}
	}



}
