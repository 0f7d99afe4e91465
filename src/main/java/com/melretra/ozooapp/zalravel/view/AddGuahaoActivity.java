/*
 * Shows the details of one registration order passed in through the starting intent, and lets the
 * user cancel it, pay for it, or follow the doctor. onCreate binds the views, fills them from the
 * order in setdata, starts a background request whose reply comes back through onNetworkSuccess,
 * then wires the click listeners and the UI-thread handler. For an unpaid order still in its
 * payment window, startRunTime runs a worker thread that posts the minutes left to that handler
 * once a second. The shared isRun flag stops the thread, either when the window passes or when the
 * activity is destroyed.
 */
package com.melretra.ozooapp.zalravel.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.ozooapp.zalravel.entity.GuaHaoTimeEntity;
import com.melretra.ozooapp.zalravel.entity.GuahaoOrderEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.melretra.ozooapp.zalravel.view.guahao.GuahaoDialogFinish;
import com.melretra.ozooapp.zalravel.view.guahao.GuahaoFinishActivity;
import com.melretra.ozooapp.zalravel.view.main.PublicPayActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 挂号单订单详情页
 */
public class AddGuahaoActivity extends BaseActivity implements
		View.OnClickListener,GuahaoDialogFinish.GuahaoDialogFinishListener,BaseNetwork.NetworkListener {

	/**
	 * Holds this activity itself. It is assigned before super.onCreate so that setview can pass it
	 * to the dialog, the image options and the intents.
	 */
	private BaseActivity context;
	private ImageButton btBack, btAddHeart;
	private TextView btFinishGuahao;
	private ImageView ivDoctorHead;
	private TextView tvDoctorName, tvDoctorPosition, tvHosPital, tvDepartments,
			tvAddress;
	private TextView tvUsername, tvIdType, tvIdNum, tvUserDepartment;
	private TextView tvPrice, tvDate, tvAddTime, tvStatus,tvIndex;
	private TextView tvLastTimeH,tvLastTimeF,tvLastPayTime,tvPay;
	private LinearLayout layoutPay,layoutWaitOne,layoutWaitTwo,layoutorder;
	private GuahaoDialogFinish finshDialog;
	/**挂号订单实体类*/
	private GuahaoOrderEntity order;
	/**登入名*/
	private String loginname;
	/**
	 * Created in getdata with this activity as its listener. Its replies arrive in
	 * onNetworkSuccess and onNetworkFail.
	 */
	private Network network;
	/**是否计时*/
	private volatile boolean isRun;
	
	/**
	 * The what code the countdown thread puts on its messages. handleMessage ignores messages with
	 * any other code.
	 */
	public final static int UPDATA_DATE=10;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		super.onCreate(savedInstanceState);
		/** 设置界面布局 */
		setContentView(R.layout.activity_add_guahao);
		setview();
		setlistener();
		sethandler();
	}
	/**倒计时*/
	private Handler handler;
	private void sethandler() {
		
		// A Handler built with no Looper argument binds to the thread that creates it, here the
		// main thread. The countdown thread therefore routes its text updates through it instead
		// of touching the views itself.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == UPDATA_DATE) {

					// arg1 carries the whole minutes left in the 30-minute payment window.
					tvLastPayTime.setText(msg.arg1+"");
				}
			}
		};
	}
	private void setlistener() {
		// 监听
		btBack.setOnClickListener(this);
		btFinishGuahao.setOnClickListener(this);
		btAddHeart.setOnClickListener(this);
		tvPay.setOnClickListener(this);
	}

	private void setview() {
		// 控件
		btBack = (ImageButton) findViewById(R.id.ibtn_back);
		btAddHeart = (ImageButton) findViewById(R.id.ibtn_add_heart);
		btFinishGuahao = (TextView) findViewById(R.id.tv_finish_guahao);

		ivDoctorHead = (ImageView) findViewById(R.id.iv_docter_head);
		tvDoctorName = (TextView) findViewById(R.id.tv_docter_name);
		tvDoctorPosition = (TextView) findViewById(R.id.tv_docter_position);
		tvHosPital = (TextView) findViewById(R.id.tv_docter_hospital);
		tvDepartments = (TextView) findViewById(R.id.tv_docter_departments);
		tvAddress = (TextView) findViewById(R.id.tv_hos_address);

		tvUsername = (TextView) findViewById(R.id.tv_user_name);
		tvIdType = (TextView) findViewById(R.id.tv_user_card_type);
		tvIdNum = (TextView) findViewById(R.id.tv_user_card_num);
		tvUserDepartment = (TextView) findViewById(R.id.tv_user_departments);

		tvPrice = (TextView) findViewById(R.id.tv_price);
		tvDate = (TextView) findViewById(R.id.tv_date);
		tvAddTime = (TextView) findViewById(R.id.tv_add_time);
		tvStatus = (TextView) findViewById(R.id.tv_status);
		tvIndex=(TextView) findViewById(R.id.tv_index);
		
		
		
		tvLastTimeH=(TextView) findViewById(R.id.tv_time_h);
		tvLastTimeF=(TextView) findViewById(R.id.tv_time_f);
		tvLastPayTime=(TextView) findViewById(R.id.tv_last_pay_time);
		tvPay=(TextView) findViewById(R.id.tv_pay);
		
		layoutPay=(LinearLayout) findViewById(R.id.layout_pay_last_time);
		layoutWaitOne=(LinearLayout) findViewById(R.id.layout_wait_one);
		layoutWaitTwo=(LinearLayout) findViewById(R.id.layout_wait_two);
		layoutorder=(LinearLayout) findViewById(R.id.layout_order);
		
		finshDialog=new GuahaoDialogFinish(context);
		finshDialog.setGuahaoDialogFinishListener(this);
		
		// The order must arrive as the "guahao" extra. Without extras, getExtras returns null and
		// this line throws.
		order=(GuahaoOrderEntity) getIntent().getExtras().get("guahao");
		loginname=UserUtils.checkLogin(context);

		// Draws the page from the local order first. getdata then asks the server for the queue
		// details that onNetworkSuccess fills in.
		setdata();
		getdata();
	}

	/**设置界面数据*/
	private void setdata() {
		// A missing photo URL shows the empty-head drawable. The same drawable is the loader's
		// default image while a URL loads.
		if(ZalraVelUtils.isNotEmpty(order.getStrdoctorphoto())){
			ImageLoader.getInstance().displayImage(order.getStrdoctorphoto(), 
					ivDoctorHead, context.getDefaultImageOptions(R.drawable.icon_docter_head_empty));	
		}else{
			ivDoctorHead.setImageResource(R.drawable.icon_docter_head_empty);
		}
		if(ZalraVelUtils.isNotEmpty(order.getStraddress())){
			tvAddress.setText(order.getStraddress());	
		}else{
			// Missing text fields in this block fall back to a dash, while the doctor name, price
			// and user name further down fall back to an empty string.
			tvAddress.setText("——");
		}
		if(ZalraVelUtils.isNotEmpty(order.getMecname())){
			tvHosPital.setText(order.getMecname());	
		}else{
			tvHosPital.setText("——");
		}
		if(ZalraVelUtils.isNotEmpty(order.getStrdepartment())){
			tvDepartments.setText(order.getStrdepartment());	
		}else{
			tvDepartments.setText("——");
		}
		if(ZalraVelUtils.isNotEmpty(order.getTitle())){
			tvDoctorPosition.setText(order.getTitle());	
		}else{
			tvDoctorPosition.setText("——");
		}
		if(ZalraVelUtils.isNotEmpty(order.getStrdepartment())){
			tvUserDepartment.setText(order.getStrdepartment());	
		}else{
			tvUserDepartment.setText("——");
		}
		if(ZalraVelUtils.isNotEmpty(order.getDoctorname())){
			tvDoctorName.setText(order.getDoctorname());	
		}else{
			tvDoctorName.setText("");
		}
		if(ZalraVelUtils.isNotEmpty(order.getStrdoctorprice())){
			tvPrice.setText(order.getStrdoctorprice());	
		}else{
			tvPrice.setText("");
		}
		
		if(ZalraVelUtils.isNotEmpty(order.getStrUsername())){
			tvUsername.setText(order.getStrUsername());	
		}else{
			tvUsername.setText("");
		}
		// The stored id-type value is turned into a display name by ZalraVelUtils before it is
		// shown.
		String strIdTypeName = ZalraVelUtils.getIdTypeNameByVaue(order.idtype);
		tvIdType.setText(strIdTypeName);
		tvIdNum.setText(order.idcard);
		
		
		if(ZalraVelUtils.isNotEmpty(order.getOrderingdate())){
			// Builds one line from the visit date and the slot, for example "2020-01-05
			// 08:00-09:00".
			tvDate.setText(order.getOrderingdate()+" "+order.getStrStarttime()+"-"+order.getStrEndtime());	
		}else{
			tvDate.setText("");
		}
		if(ZalraVelUtils.isNotEmpty(order.getStrCreatetime())){
			tvAddTime.setText(order.getStrCreatetime());	
		}else{
			tvAddTime.setText("");
		}
		
		
		
		// The page state comes from two text fields, pay status and visit status. Unpaid and
		// awaiting visit shows the pay controls, unpaid or paid and cancelled hides everything,
		// paid and arrived shows the wait rows, and paid otherwise reads as awaiting visit.
		if(order.getStrIspay().equals("待付款")&&order.getStrIscomein().equals("待就诊")){
			tvStatus.setText("待付款");
			// When this flag is "1", the pay row stays hidden and no countdown starts.
			if(order.getStrOrderingcomein().equals("1")){
				layoutPay.setVisibility(View.GONE);
				layoutPay.setVisibility(View.GONE);
			}else{
				tvPay.setVisibility(View.VISIBLE);
				btFinishGuahao.setVisibility(View.VISIBLE);
				layoutPay.setVisibility(View.VISIBLE);
				layoutWaitOne.setVisibility(View.GONE);
				layoutWaitTwo.setVisibility(View.GONE);
				// This is the only branch that starts the payment countdown.
				startRunTime();
			}
		}
		if(order.getStrIspay().equals("待付款")&&order.getStrIscomein().equals("已取消")){
			tvStatus.setText("已取消");
			btFinishGuahao.setVisibility(View.GONE);
			tvPay.setVisibility(View.GONE);
			btFinishGuahao.setVisibility(View.GONE);
			layoutWaitOne.setVisibility(View.GONE);
			layoutWaitTwo.setVisibility(View.GONE);
			layoutPay.setVisibility(View.GONE);
		}
		if(order.getStrIspay().equals("已付款")){
			if(order.getStrIscomein().equals("已到店")){
				tvStatus.setText("已到店");
				tvPay.setVisibility(View.GONE);
				btFinishGuahao.setVisibility(View.GONE);
				layoutPay.setVisibility(View.GONE);
				layoutWaitOne.setVisibility(View.VISIBLE);
				layoutWaitTwo.setVisibility(View.VISIBLE);
			}else if(order.getStrIscomein().equals("已取消")){
				tvStatus.setText("已取消");
				btFinishGuahao.setVisibility(View.GONE);
				tvPay.setVisibility(View.GONE);
				btFinishGuahao.setVisibility(View.GONE);
				layoutWaitOne.setVisibility(View.GONE);
				layoutWaitTwo.setVisibility(View.GONE);
				layoutPay.setVisibility(View.GONE);
			}else{
				tvStatus.setText("待就诊");
				tvPay.setVisibility(View.GONE);
				layoutPay.setVisibility(View.GONE);
				layoutWaitOne.setVisibility(View.GONE);
				layoutWaitTwo.setVisibility(View.GONE);
			}
		}
	}
	/**获取信息*/
	private void getdata(){
		// The request runs on a new thread so the blocking network call stays off the UI thread.
		network=new Network(this);
		new Thread(){
			public void run() {
				network.getguahuaOrder(loginname, order.getOrderingdate());
			};
		}.start();
	}

	public void onClick(View v) {

		// Views are matched by identity against the fields bound in setview.
		if (v == btBack) {
			finishActivity();
		} else if (v == btFinishGuahao) {
			// 取消挂号的处理

			finshDialog.ShowAtView();

		} else if (v == btAddHeart) {
			// 到添加关注页面
			Intent intent = new Intent(context, AddHeartActivity.class);
			// The follow page receives only the doctor id.
			intent.putExtra("id", order.getDoctorid());
			startActivity(intent);
		}else if(v==tvPay){
			// 去付款页面
			Intent intent = new Intent(context, PublicPayActivity.class);
			
			intent.putExtra("OrderID", order.getStrOrderingid());
			intent.putExtra("doctorID", order.getDoctorid());
			intent.putExtra("price", order.getStrdoctorprice());
			// The payment page gets the order id, doctor id, price and the fixed type code "001".
			intent.putExtra("pay_type", "001");
			startActivity(intent);
			// This page closes once payment is opened, so going back from payment does not return
			// to it.
			finishActivity();
		}
	}

	/**
	 * Called by GuahaoDialogFinish once the user confirms cancelling. It opens
	 * GuahaoFinishActivity with the order id and closes this page.
	 */
	public void finishGuahao() {
		Intent intent = new Intent(this, GuahaoFinishActivity.class);
		intent.putExtra("Orderingid", order.getStrOrderingid());
		startActivity(intent);
		finishActivity();
	}

	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		// args[0] holds the status as text. With status 0, args[1] is the result list; with any
		// status other than 0 or 1, args[1] is a message to show.
		int status=Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10017:
			if(status==0){
				ArrayList<GuaHaoTimeEntity> list=(ArrayList<GuaHaoTimeEntity>) result.args[1];
				if(list.size()>0){
					GuaHaoTimeEntity entity=list.get(0);
					// The wait time is split on a literal pipe, so "1|25" puts "1" in the first
					// view and "25" in the second. A value with no pipe fills only the first.
					String[] arr=entity.getWaittime().split("\\|");
					if(arr.length>0){
						tvLastTimeH.setText(arr[0]);
					}
					if(arr.length>1){
						tvLastTimeF.setText(arr[1]);
					}
					tvIndex.setText(entity.getTotalqueuenum());
				}else{
					// An empty list and status 1 both hide the queue section.
					layoutorder.setVisibility(View.GONE);
				}
			}else if(status == 1){
				layoutorder.setVisibility(View.GONE);
			}else {
				showToast(result.args[1].toString());
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Failures are ignored, so the page keeps what setdata drew.
	 */
	public void onNetworkFail(BaseNetwork.NetworkError error) {
		
	}

	/** 下单后30分钟内的付款倒计时（分钟） */
	private void startRunTime() {

		/** 订单创建时间 */
		String strTime = order.getStrCreatetime();

		// The creation time must match this pattern. If parsing fails, the method returns and no
		// countdown runs.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date date;
		try {
			date = format.parse(strTime);
		} catch (Exception e) {
			return;
		}
		final Date date2 = date;
		isRun = true;
		new Thread() {

			@Override
			public void run() {
				Date newdate = new Date(System.currentTimeMillis());

				// The loop runs only if the order is at most 1800 seconds old when the thread
				// starts.
				if (newdate.getTime() / 1000 - date2.getTime() / 1000 <= 30 * 60) {
					while (isRun) {
						try {
							Thread.sleep(1 * 1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						Date newdate1 = new Date(System.currentTimeMillis());
						// Whole minutes since creation. Created at 10:00:00 and now 10:12:30 gives
						// 750 s, so f is 12 and the view shows 18.
						long f = (newdate1.getTime() / 1000 - date2.getTime()/ 1000) / 60;
						if (f <= 30 && handler != null) {
							Message msg = new Message();
							msg.what = AddGuahaoActivity.UPDATA_DATE;
							msg.arg1 = (int) (30-f);
							handler.sendMessage(msg);
						} else {
							// Past 30 minutes (for example at 10:31:00, f is 31) the flag drops
							// and the loop ends after this pass.
							isRun = false;
						}
					}

				}
			}
		}.start();
	}
	@Override
	protected void onDestroy() {
		// isRun is volatile, so the countdown thread sees this write and exits after its current
		// sleep.
		isRun=false;
		super.onDestroy();
	}
}
