/*
 * Screen for sending a doctor a gift: up to three gift slots are filled from the shared
 * MainActivity.heartlist, the user picks a quantity for one slot, and submit builds a HeartEntitty
 * and posts it on a background thread. Doctor details load on a background thread at start and
 * arrive through onNetworkSuccess, which also receives the created order ID and opens
 * PublicPayActivity with it. checkStatus runs after every click and, once any count is above zero,
 * leaves only that slot's add button active. The static handler turns a payment reply into a
 * HeartPayResultActivity launch and a MORE_PAY message into a createOrder call.
 */
package com.melretra.ozooapp.zalravel.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.ozooapp.zalravel.MainActivity;
import com.melretra.ozooapp.zalravel.entity.DoctorEntity;
import com.melretra.ozooapp.zalravel.entity.HeartEntitty;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.pay.PayMent;
import com.melretra.ozooapp.zalravel.pay.Result;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.melretra.ozooapp.zalravel.view.main.PublicPayActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 送心意那个界面
 *
 */
public class AddHeartActivity extends BaseActivity implements View.OnClickListener, BaseNetwork.NetworkListener {
	
	/**
	 * Set to this in onCreate, before setview; used as the Intent context and for
	 * getDefaultImageOptions.
	 */
	private BaseActivity context;
	
	/**
	 * 三个加减按钮
	 */
	private ImageButton ibtnSubOne,ibtnAddOne,ibtnSubTwo,ibtnAddTwo,ibtnSubThree,ibtnAddThree,btBack;
	/**
	 * 三个价格旁边的小图标，
	 */
	private ImageView ivPriceOne,ivPriceTwo,ivPriceThree;
	/**
	 * 三个购买数量
	 */
	private TextView tvOneNum,tvTwoNum,tvThreeNum;
	/**
	 * 三个价格
	 */
	private TextView tvPriceOne,tvPriceTwo,tvPriceThree;
	/**
	 * 大图标
	 */
	private ImageView ivDoctorHead;
	/**
	 * 医生名
	 */
	private TextView tvName;
	
	
	/**
	 * 医生职称
	 */
	private TextView tvPosition;
	
	/**
	 * 提交按钮
	 */
	private TextView tvSubmit;
	
	/**
	 * 送心意的内容
	 */
	private EditText etContent;
	
	/**
	 * 医生id
	 */
	private String doctorID;
	
	/**
	 * 登陆名
	 */
	private String loginname;
	
	/**
	 * 送心意的内容
	 */
	private String content;
	
	/**
	 * Replaced by a new instance in send(), so createOrder uses whichever Network was built last.
	 */
	private Network network;
	
	/**
	 * Null until a doctor reply with status 0 arrives; setdata reads it without a null check, so
	 * setdata must only run after it is assigned.
	 */
	private DoctorEntity doctor;
	
	/**
	 * 第一个
	 */
	private int OneNum = 0;
	/**
	 * 第二个
	 */
	private int TwoNum = 0;
	/**
	 *第三个
	 */
	private int ThreeNum = 0;
	
	/**
	 * Built fresh by each send() call; createOrder reads its account, so it is still null if send
	 * has not run.
	 */
	private HeartEntitty Heart;
	
	/**
	 * 要传送的额心，总价格金额
	 */
	private String mStrPrice = "0.0";
	
	/**
	 * Public and static, so it is reachable without an instance reference; each setview call
	 * replaces it with a handler bound to the newest instance.
	 */
	public static Handler handler;
	
	private String sign;
	
	/**
	 * 想医生送心意后生成的订单ID
	 */
	private String giforderid;
	
	/**
	 * Message what value that makes the handler call createOrder; what 1 is already used for the
	 * payment result.
	 */
	public static final int MORE_PAY=11;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before setview, whose image loads call context.getDefaultImageOptions.
		context = this;
		setContentView(R.layout.activity_add_heart);
		setview();
		setlistener();
		// Runs after setview because setview reads doctorID from the intent, and getdata sends
		// that ID.
		getdata();
	}

	private void setlistener() {
		btBack.setOnClickListener(this);
		ibtnSubOne.setOnClickListener(this);
		ibtnAddOne.setOnClickListener(this);
		ibtnSubTwo.setOnClickListener(this);
		ibtnAddTwo.setOnClickListener(this);
		ibtnSubThree.setOnClickListener(this);
		ibtnAddThree.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);
	}

	private void setview() {
		btBack= (ImageButton) findViewById(R.id.ibtn_back);
		ibtnSubOne= (ImageButton) findViewById(R.id.bt_sub_one);
		ibtnAddOne= (ImageButton) findViewById(R.id.bt_add_one);
		ibtnSubTwo= (ImageButton) findViewById(R.id.bt_sub_two);
		ibtnAddTwo= (ImageButton) findViewById(R.id.bt_add_two);
		ibtnSubThree= (ImageButton) findViewById(R.id.bt_sub_three);
		ibtnAddThree= (ImageButton) findViewById(R.id.bt_add_three);
		
		tvOneNum= (TextView) findViewById(R.id.tv_one_num);
		tvTwoNum= (TextView) findViewById(R.id.tv_two_num);
		tvThreeNum= (TextView) findViewById(R.id.tv_three_num);
		tvPriceOne= (TextView) findViewById(R.id.tv_price_one);
		tvPriceTwo= (TextView) findViewById(R.id.tv_price_two);
		tvPriceThree= (TextView) findViewById(R.id.tv_price_three);
		ivPriceOne= (ImageView) findViewById(R.id.iv_price_one);
		ivPriceTwo= (ImageView) findViewById(R.id.iv_price_two);
		ivPriceThree= (ImageView) findViewById(R.id.iv_price_three);
		
		ivDoctorHead= (ImageView) findViewById(R.id.iv_docter_head);
		tvName= (TextView) findViewById(R.id.tv_doctor_name);
		tvPosition= (TextView) findViewById(R.id.tv_doctor_position);
		
		tvSubmit = (TextView) findViewById(R.id.bt_submit);
		
		etContent = (EditText) findViewById(R.id.et_content);
		doctorID = getIntent().getStringExtra("id");
		
		loginname=UserUtils.checkLogin(context);
		// Each slot is filled only if heartlist has that many entries; with two gifts, slot three
		// keeps its layout text and its add button does nothing in onClick.
		if(MainActivity.heartlist.size()>0){
			tvPriceOne.setText(MainActivity.heartlist.get(0).getStrfitmoney());
			ImageLoader.getInstance().displayImage(MainActivity.heartlist.get(0).getStrfitphoto(), ivPriceOne,
					context.getDefaultImageOptions(R.drawable.icon_flower));
		}
		if(MainActivity.heartlist.size()>1){
			tvPriceTwo.setText(MainActivity.heartlist.get(1).getStrfitmoney());
			ImageLoader.getInstance().displayImage(MainActivity.heartlist.get(1).getStrfitphoto(), ivPriceTwo,
					context.getDefaultImageOptions(R.drawable.icon_flower));
		}
		if(MainActivity.heartlist.size()>2){
			tvPriceThree.setText(MainActivity.heartlist.get(2).getStrfitmoney());
			ImageLoader.getInstance().displayImage(MainActivity.heartlist.get(2).getStrfitphoto(), ivPriceThree,
					context.getDefaultImageOptions(R.drawable.icon_flower));
		}
		handler=new Handler(){
			public void handleMessage(Message msg){
				switch (msg.what) {
				case 1:
					//支付完成后的handler回调
					Result resultObj = new Result((String) msg.obj);
					// The parsed result text is compared with a fixed success string; any other
					// text opens the result screen with guahao_result 0 instead of 1.
					if (resultObj.getResult().equals("操作成功")) {
						Intent i = new Intent(context,
								HeartPayResultActivity.class);
						i.putExtra("guahao_result", 1);
						startActivity(i);
					} else {
						Intent i = new Intent(context,
								HeartPayResultActivity.class);
						i.putExtra("guahao_result", 0);
						startActivity(i);
					}
					break;
					case MORE_PAY:
						createOrder();
					 	break;
				}
			}
		};
	}

	private void getdata() {
		network=new Network(this);
		new Thread(){
			@Override
			public void run() {
				// Runs on a new worker thread, not the UI thread; doctorID is null if the intent
				// had no "id" extra.
				network.getDoctorInfo(doctorID, null);
			};
		}.start();
	}

	private void setdata() {
		// The photo is only loaded when non-empty, leaving the layout's default image; name and
		// title fall back to a dash.
		if (ZalraVelUtils.isNotEmpty(doctor.getDoctorPhoto())) {
			ImageLoader.getInstance().displayImage(doctor.getDoctorPhoto(), ivDoctorHead, context.getDefaultImageOptions(R.drawable.icon_docter_head_empty));
		}
		if (ZalraVelUtils.isNotEmpty(doctor.getDoctorName())) {
			tvName.setText(doctor.getDoctorName());
		}else {
			tvName.setText("——");
		}
		if (ZalraVelUtils.isNotEmpty(doctor.getDoctorTitle())) {
			tvPosition.setText(doctor.getDoctorTitle());
		} else {
			tvPosition.setText("——");
		}
	}

	@Override
	public void onClick(View v) {
		// Only one branch runs per click; add buttons do nothing when heartlist lacks that slot,
		// and minus buttons clamp at zero, so counts never go negative.
		if(v==btBack){
			finishActivity();
		}else if(v==ibtnSubOne){
			if(OneNum>0){
				OneNum=OneNum-1;
			}
			tvOneNum.setText(""+OneNum);
		}else if(v==ibtnAddOne && MainActivity.heartlist.size()>0){
			OneNum=OneNum+1;
			tvOneNum.setText(""+OneNum);
		}else if(v==ibtnSubTwo){
			if(TwoNum>0){
				TwoNum=TwoNum-1;
			}
			tvTwoNum.setText(""+TwoNum);
		}else if(v==ibtnAddTwo && MainActivity.heartlist.size()>1){
			TwoNum=TwoNum+1;
			tvTwoNum.setText(""+TwoNum);
		}else if(v==ibtnSubThree){
			if(ThreeNum>0){
				ThreeNum=ThreeNum-1;
			}
			tvThreeNum.setText(""+ThreeNum);
		}else if(v==ibtnAddThree && MainActivity.heartlist.size()>2){
			ThreeNum=ThreeNum+1;
			tvThreeNum.setText(""+ThreeNum);
		}else if(v==tvSubmit){
			// 点击提交后调生成订单的接口,订单id
			send();
		}
		// Runs after every click, including back and submit, to re-sync which add buttons are
		// enabled.
		checkStatus();
	}

	private void send() {
		content=etContent.getText().toString();
		Heart = new HeartEntitty();
		Heart.setGreetings(content);
		String giftid=null;
		
		// Only the first nonzero count, in slot order, is sent. Example: money "9.9" and OneNum 3
		// give BigDecimal 9.9 × 3 = 29.7, sent as "29.7". If all counts are zero, no branch runs:
		// giftid stays null and mStrPrice keeps its earlier value. A non-numeric money string
		// makes parseDouble throw.
		if(OneNum>0){
			Heart.setGoodscount(OneNum+"");
			double sum = Double.parseDouble(MainActivity.heartlist.get(0).getStrfitmoney());
			mStrPrice = BigDecimal.valueOf(sum).multiply(BigDecimal.valueOf(OneNum)).doubleValue()+"";
			Heart.setAccount(mStrPrice);
			giftid= MainActivity.heartlist.get(0).getStrgiftid();
		}else if(TwoNum>0){
			Heart.setGoodscount(TwoNum+"");
			double sum = Double.parseDouble(MainActivity.heartlist.get(1).getStrfitmoney());
			mStrPrice = BigDecimal.valueOf(sum).multiply(BigDecimal.valueOf(TwoNum)).doubleValue()+"";
			Heart.setAccount(mStrPrice);
			giftid= MainActivity.heartlist.get(1).getStrgiftid();
		}else if(ThreeNum>0){
			Heart.setGoodscount(ThreeNum+"");
			double sum = Double.parseDouble( MainActivity.heartlist.get(2).getStrfitmoney());
			mStrPrice = BigDecimal.valueOf(sum).multiply(BigDecimal.valueOf(ThreeNum)).doubleValue()+"";
			Heart.setAccount(mStrPrice);
			giftid= MainActivity.heartlist.get(2).getStrgiftid();
		}
		Heart.setGiftid(giftid);
		Heart.setLoginname(loginname);
		Heart.setDoctorid(doctorID);
		// The new Network replaces the field, so later calls such as createOrder use this
		// instance.
		network=new Network(context);
		new Thread(){
			public void run() {
				network.addHeart(Heart);
			};
		}.start();
	}
	
	/**
	 * 根据加减按钮的状态，更改背景颜色，
	 */
	private void checkStatus(){
		// A positive count disables and greys the other two add buttons, so only one gift type can
		// be raised; its own add button stays usable. Example: OneNum 2 leaves only add-one
		// active.
		if(OneNum > 0){
			ibtnAddTwo.setClickable(false);
			ibtnAddTwo.setBackgroundResource(R.drawable.corners_add_and_sub_button_press);
			ibtnAddThree.setClickable(false);
			ibtnAddThree.setBackgroundResource(R.drawable.corners_add_and_sub_button_press);
		}
		if(TwoNum > 0){
			ibtnAddOne.setClickable(false);
			ibtnAddOne.setBackgroundResource(R.drawable.corners_add_and_sub_button_press);
			ibtnAddThree.setClickable(false);
			ibtnAddThree.setBackgroundResource(R.drawable.corners_add_and_sub_button_press);
		}
		if(ThreeNum > 0){
			ibtnAddTwo.setClickable(false);
			ibtnAddTwo.setBackgroundResource(R.drawable.corners_add_and_sub_button_press);
			ibtnAddOne.setClickable(false);
			ibtnAddOne.setBackgroundResource(R.drawable.corners_add_and_sub_button_press);
		}
		
		// The add buttons get their clickability and normal background back only when all three
		// counts are zero again.
		if((OneNum == 0)&&(TwoNum == 0)&&(ThreeNum == 0)){
			ibtnAddOne.setClickable(true);
			ibtnAddOne.setBackgroundResource(R.drawable.select_add_and_sub_button);
			ibtnAddTwo.setClickable(true);
			ibtnAddTwo.setBackgroundResource(R.drawable.select_add_and_sub_button);
			ibtnAddThree.setClickable(true);
			ibtnAddThree.setBackgroundResource(R.drawable.select_add_and_sub_button);
		}
		
	}

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		// Parsed before the switch, so every reply, whatever its code, must carry an integer
		// status in args[0] or parseInt throws.
		int status = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10018:
			if (status==0) {
				doctor = (DoctorEntity) result.args[1];
				setdata();
			}else {
				showToast(result.args[1].toString());
			}
			break;
		case 10019:
			if(status==0){
				// args[1] holds the order ID on success and the message text on failure.
				giforderid=result.args[1].toString();
				
				//点击确认后首先进入公共的选择支付页面
				Intent intentPay = new Intent(context,
						PublicPayActivity.class);
				intentPay.putExtra("OrderID", giforderid);
				// Uses doctor from a successful 10018 response, else the id from the intent.
				intentPay.putExtra("doctorID", doctor != null ? doctor.getDoctorId() : doctorID);
				intentPay.putExtra("price", mStrPrice);
				intentPay.putExtra("pay_type","002");
				startActivity(intentPay);
				// Finishing after starting the pay screen takes this screen off the back stack.
				this.finishActivity();
			}else {
				showToast(result.args[1].toString());
			}
			break;
			
			default:
				break;
		}
	}
	
	/**
	 * 拿到签名调用支付窗口
	 */
	private void pay(){
		PayMent pm =new PayMent(context,handler);
		pm.zhifubaoClient(sign);
	}
	
	private void createOrder(){
		new Thread() {
			public void run() {
				// Needs giforderid from a successful 10019 reply and Heart from send(); the amount
				// sent is Heart's account string.
				network.heartPay(giforderid,
						Heart.getAccount(), "送心意",
						"送心意", 2);
			};
		}.start();
	}

	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
		switch (error.requestCode) {
		// Only a failure with code 10040 is reported, as an unsuccessful result screen; failures
		// for 10018 and 10019 fall into default and show nothing.
		case 10040:
			Intent intent = new Intent(context, HeartPayResultActivity.class);
			intent.putExtra("guahao_result", 0);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}
