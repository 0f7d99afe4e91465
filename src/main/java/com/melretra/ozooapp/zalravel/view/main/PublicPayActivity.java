/*
 * Shows the order to be paid and sends the user to a web payment page. onCreate reads doctorID,
 * OrderID, price and pay_type from the launching Intent. When an ID is given it fetches the
 * doctor's details on a background thread, and it labels the fee by order type. Tapping submit
 * with paytype 2 opens WebViewActivity on a URL built from the order. A RESULT_OK back from that
 * page starts follow-up work chosen by the order type, and then this screen closes.
 */
package com.melretra.ozooapp.zalravel.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.app.BaseNetwork.NetworkError;
import com.melretra.app.BaseNetwork.NetworkListener;
import com.melretra.app.BaseNetwork.NetworkResult;
import com.melretra.ozooapp.zalravel.entity.DoctorEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.melretra.ozooapp.zalravel.view.MyYuyueActivity;
import com.melretra.ozooapp.zalravel.view.WebViewActivity;
import com.melretra.ozooapp.zalravel.view.qustion.MyQuestionActivity;

public class PublicPayActivity extends BaseActivity implements OnClickListener,
		NetworkListener {
	private BaseActivity mContext;
	private ImageButton btBack;
	private TextView tvSubmit;
	private TextView tvDocterName, tvDocterPosition, tvHospital, tvDepartments;
	private TextView tvPrice, tvPriceName;
	private LinearLayout btWeiXin, btZhifubao, btYinLian, btXianXia;
	/**
	 * Check marks for the four pay-type rows, in the row order set up in onCreate; index i pairs
	 * with paytype i+1.
	 */
	private ImageView[] ivSelect;

	private Network network;

	private String doctorID; // 医生id
	private String OrderID;// 订单编号
	private String loginname;
	private String price;
	private String OrderType;
	/**
	 * Starts at 2, the only value for which submit opens the payment page. The other rows set 3 or
	 * 4, and the first row only shows a toast and leaves paytype as it is.
	 */
	private int paytype = 2;
	private DoctorEntity doctorInfo = null;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		mContext = this;
		loginname = UserUtils.checkLogin(mContext);
		setContentView(R.layout.activity_guahao_pay);
		btBack = (ImageButton) findViewById(R.id.ibtn_back);
		tvSubmit = (TextView) findViewById(R.id.tv_submit);

		tvDocterName = (TextView) findViewById(R.id.tv_docter_name);
		tvDocterPosition = (TextView) findViewById(R.id.tv_docter_position);
		tvHospital = (TextView) findViewById(R.id.tv_docter_hospital);
		tvDepartments = (TextView) findViewById(R.id.tv_docter_departments);// 科室

		tvPrice = (TextView) findViewById(R.id.tv_price);
		tvPriceName = (TextView) findViewById(R.id.tv_price_name);

		btWeiXin = (LinearLayout) findViewById(R.id.layout_pay_type_wexin);
		btZhifubao = (LinearLayout) findViewById(R.id.layout_pay_type_zhifubao);
		btYinLian = (LinearLayout) findViewById(R.id.layout_pay_type_yinlian);
		btXianXia = (LinearLayout) findViewById(R.id.layout_pay_type_xianxia);

		ivSelect = new ImageView[4];

		ivSelect[0] = (ImageView) findViewById(R.id.iv_pay_type_wexin);
		ivSelect[1] = (ImageView) findViewById(R.id.iv_pay_type_zhifubao);
		ivSelect[2] = (ImageView) findViewById(R.id.iv_pay_type_yinlian);
		ivSelect[3] = (ImageView) findViewById(R.id.iv_pay_type_xianxia);

		doctorID = getIntent().getStringExtra("doctorID");
		OrderID = getIntent().getStringExtra("OrderID");
		price = getIntent().getStringExtra("price");

		OrderType = getIntent().getStringExtra("pay_type");

		// Doctor details are fetched only when a non-empty doctorID was passed; otherwise the
		// doctor fields keep their layout text.
		if (ZalraVelUtils.isNotEmpty(doctorID)) {
			getDoctorInfo();
		}

		initData();

		setlistener();

	}

	private void initData() {
		// Needs the pay_type extra, since a null OrderType throws here. Codes 001 to 004 pick the
		// fee label, and any other code keeps the layout's label. For example, price "50" shows
		// ￥50 and a submit label of 支付(50元).
		if (OrderType.equals("001")) {
			tvPriceName.setText("挂号费");
		} else if (OrderType.equals("002")) {
			tvPriceName.setText("送心意");
		} else if (OrderType.equals("003")) {
			tvPriceName.setText("处方费用");
		} else if (OrderType.equals("004")) {
			tvPriceName.setText("图文咨询");
		}
		tvPrice.setText("￥" + price);
		tvSubmit.setText("支付(" + price + "元)");
	}

	private void setlistener() {
		btBack.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);
		btWeiXin.setOnClickListener(this);
		btZhifubao.setOnClickListener(this);
		btYinLian.setOnClickListener(this);
		btXianXia.setOnClickListener(this);
	}

	// ========================================网络请求
	private void getDoctorInfo() {
		network = new Network(this);

		// The request runs off the UI thread, on a Network built with this activity, which
		// implements NetworkListener.
		new Thread() {
			public void run() {
				network.getDoctorInfo(doctorID, null);
			};
		}.start();
	}

	// =========================================end

	private void updataPayType(int index) {
		// Resets all four icons before marking one, so only the chosen row shows as selected.
		for (int i = 0; i < ivSelect.length; i++) {
			ivSelect[i].setImageResource(R.drawable.ibtn_pay_type_chekbox_norm);
		}
		ivSelect[index]
				.setImageResource(R.drawable.ibtn_pay_type_chekbox_select);
	}

	@Override
	public void onNetworkSuccess(NetworkResult result) {
		// args[0] must parse as an int for every reply, because Integer.parseInt runs before the
		// request code is checked and throws on anything else. Only code 10018 with status 0 is
		// acted on, and args[1] is then taken as a DoctorEntity.
		int status = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10018:
			if (status == 0) {
				doctorInfo = (DoctorEntity) result.args[1];

				if (ZalraVelUtils.isNotEmpty(doctorInfo.getDoctorName())) {
					tvDocterName.setText(doctorInfo.getDoctorName());
				} else {
					tvDocterName.setText("——");
				}

				// 职级
				if (ZalraVelUtils.isNotEmpty(doctorInfo.getTitle())) {
					tvDocterPosition.setText(doctorInfo.getTitle());
				} else {
					tvDocterPosition.setText("——");
				}

				// 科室
				if (ZalraVelUtils.isNotEmpty(doctorInfo.getDepartments())) {
					tvDepartments.setText(doctorInfo.getDepartments());
				} else {
					tvDepartments.setText("——");
				}
				// 所属医院
				if (ZalraVelUtils.isNotEmpty(doctorInfo.getStrmecname())) {
					tvHospital.setText(doctorInfo.getStrmecname());
				} else {
					tvHospital.setText("——");
				}
			}
			break;

		}
	}

	@Override
	public void onNetworkFail(NetworkError error) {

	}

	@Override
	public void onClick(View v) {
		if (v == btBack) {
			finishActivity();
		} else if (v == tvSubmit) {
			if (paytype == 1) {// 微信支付
			} else if (paytype == 2) {// 调用支付宝网页接口；
				onPay();
			}
		} else if (v == btWeiXin) {
			showToast("当前版本不支持微信支付，敬请期待！");
		} else if (v == btZhifubao) {
			updataPayType(1);
			paytype = 2;
		} else if (v == btYinLian) {
			updataPayType(2);
			paytype = 3;
		} else if (v == btXianXia) {
			updataPayType(3);
			paytype = 4;
		}
	}

	// 拼接支付宝参数，打开支付宝网页支付
	private void onPay() {
		// OrderID and OrderType are joined by the literal abc into one orderingid parameter, so
		// OrderID 123 with type 004 gives 123abc004. The price goes in alipayprice.
		String url = "http://m.clinic.example/alipaysdk/webpayalipay.php?orderingid=" + OrderID + "abc" + OrderType
				+ "&alipayprice=" + price;

		Intent intent = new Intent(mContext, WebViewActivity.class);
		intent.putExtra("url", url);
		// requestCode is an instance field, set to 100 at construction even though it is declared
		// below this method.
		startActivityForResult(intent, requestCode);
	}

	private int requestCode = 100;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK from the payment page with this request code starts the follow-up; any
		// other result leaves the screen open.
		if (requestCode == this.requestCode && resultCode == RESULT_OK) {

			if (OrderType.equals("001")) {// 挂号
				// MyYuyueActivity exposes a static handler. When it is null the list is opened
				// fresh; otherwise message 0 asks it to refresh.
				if (MyYuyueActivity.handler == null) {
					startActivity(MyYuyueActivity.class);
				} else {
					MyYuyueActivity.handler.sendEmptyMessage(0);// 刷新订单
				}

			} else if (OrderType.equals("002")) {// 送心意
			} else if (OrderType.equals("003")) {// 处方费用
			} else if (OrderType.equals("004")) {// 图文咨询
				// 关联图文和融云
				new Thread() {
					// The forwarding runs on a background thread while MyQuestionActivity opens at
					// once, so neither waits for the other.
					public void run() {
						network.forwardQuestionInfoToRongIM(OrderID, OrderID,
								OrderID, loginname, doctorID);
					};
				}.start();

				startActivity(MyQuestionActivity.class);
			}
			finishActivity();
		}
	}
}
