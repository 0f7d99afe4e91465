/*
 * Books a free appointment for a patient from a name, an ID card number and a phone number. On
 * creation it requests user info in the background and fills all three fields from the returned
 * UserEntity. Tapping the name field opens FamilyActivity. A message with what 12 on the static
 * handler replaces the name and card with those of a Family entry. Submit validates the fields,
 * builds a GuaHaoEntity dated today and sends it in the background. On success it shows a toast,
 * opens MyYuyueActivity and closes this screen.
 */
package com.melretra.ozooapp.zalravel.view;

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
import com.melretra.ozooapp.zalravel.entity.Family;
import com.melretra.ozooapp.zalravel.entity.GuaHaoEntity;
import com.melretra.ozooapp.zalravel.entity.UserEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MianFeiYuYueActivity extends BaseActivity implements
		View.OnClickListener, BaseNetwork.NetworkListener {
	private ImageButton ibtnBack;
	private BaseActivity context;
	private TextView etName;
	private EditText etCard;
	private EditText etPhone;
	private TextView btSubmit;
	private Network network;
	private UserEntity user;
	private String name;
	private String card;
	private String phone;
	
	/**
	 * Refers to the handler of the most recently created instance; only messages with what 12 are
	 * acted on.
	 */
	public static Handler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_mianfei_yuyue);
		setview();
		setlistener();
		
		inithandler();
	}

	private void setlistener() {
		btSubmit.setOnClickListener(this);
		ibtnBack.setOnClickListener(this);
		etName.setOnClickListener(this);
	}

	private void setview() {
		ibtnBack = (ImageButton) findViewById(R.id.ibtn_back);
		etName = (TextView) findViewById(R.id.et_name);
		etCard = (EditText) findViewById(R.id.et_card);
		etPhone = (EditText) findViewById(R.id.et_phone);
		btSubmit = (TextView) findViewById(R.id.tv_submit);
		
		getData();
	}
	
	private void inithandler() {
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 12:
					Family entity= (Family) msg.obj;
					etName.setText(entity.username);
					etCard.setText(entity.idcard);
					break;

				default:
					break;
				}
			}
	};
	}

	@Override
	public void onClick(View v) {
		if (v == btSubmit) {
			yuyue();
		} else if (v == etName) {
			addUser();
		}else if (v == ibtnBack) {
			finishActivity();
		}
	}

	private void getData() {
		network = new Network(this);
		new Thread() {
			public void run() {
				// The value returned by UserUtils.checkLogin is passed as the argument of the info
				// request.
				network.getuserInfo(UserUtils.checkLogin(context));
			};
		}.start();
	}

	private void addUser() {
		Intent intent = new Intent(context,FamilyActivity.class).putExtra("select_user_type", "select_user_type_yuyue");
		startActivity(intent);
	}

	/***
	 * 加号
	 */
	private void yuyue() {
		
		
		name = etName.getText().toString();
		card = etCard.getText().toString();
		phone = etPhone.getText().toString();
		// Fields are checked in the order name, card, phone. The first empty one shows its toast
		// and nothing is sent.
		if(!ZalraVelUtils.isNotEmpty(name)){
			showToast("请输入就诊人姓名");
		}else if(!ZalraVelUtils.isNotEmpty(card)){
			showToast("请输入身份证号码");
		}else if(!ZalraVelUtils.isNotEmpty(phone)){
			showToast("请输入电话号码");
		}else{
			GuaHaoEntity entityGuaHao = new GuaHaoEntity();
			entityGuaHao.setMobile(phone);
			entityGuaHao.setUsername(name);
			// Sex and age come from UserUtils for this context, not from the form fields.
			entityGuaHao.setSex(UserUtils.getSexInNum(context));
			entityGuaHao.setAge(UserUtils.getage(context));
			entityGuaHao.setOrderingtype("5");
			entityGuaHao.setIDcard(card);
			entityGuaHao.setIsSendSms("yes");
			entityGuaHao.setOrderingcomein("3");
			Bundle bundle = context.getIntent().getExtras();
           
			// mecID is optional: when the intent has no extras, the entity's mecid is left unset.
			if (bundle != null) {
                String strMecID = bundle.getString("mecID");
                entityGuaHao.setMecid(strMecID);
            }
			// The ordering date is today's date in yyyy-MM-dd form, taken from the device clock.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			//获取系统的日期
			Date date = new Date(System.currentTimeMillis());   
			String day = formatter.format(date);
			entityGuaHao.setOrderingdate(day);
			network = new Network(this);
			new Thread() {
				public void run() {
					network.guahao(entityGuaHao);
				};
			}.start();
			// The loading dialog is shown after the thread starts, and both onNetworkSuccess and
			// onNetworkFail close it.
			showLoadingDialog("");
		}
	}

	/**
	 * 线程处理成功之后的回调函数
	 */
	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		// Closed for every result, including the user-info result, which opened no dialog.
		closeLoadingDialog();
		int ret = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10012:
			if(ret == 0){
				user = (UserEntity) result.args[1];
				setdata();
			}else{
				showToast(result.args[1].toString());
			}
			break;
		case 10013:
			if (ret == 0) {
				showToast("挂号成功");
				context.startActivity(MyYuyueActivity.class);
				finishActivity();
			} else {
				showToast(result.args[1].toString());
			}
			break;	
		default:
			break;
		}
	}

	private void setdata() {
		etName.setText(user.getUsername());
		// The card field is filled from getInnumber.
		etCard.setText(user.getInnumber());
		etPhone.setText(user.getMobile());
	}

	/**
	 * 线程失败之后的回调函数
	 */
	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
		closeLoadingDialog();
	}

}
