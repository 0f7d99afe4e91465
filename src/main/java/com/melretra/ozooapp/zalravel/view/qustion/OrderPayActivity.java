/*
 * Collects contact details and a payment choice for a prescription order, shows the prescription
 * price plus an optional decoction fee, and opens a web payment page for the order. The intent
 * extras read in setview feed the price fields. calcSumPrice recomputes strSumPrice whenever the
 * decoction toggle or the chosen store changes, and pay builds the payment address from regno and
 * strSumPrice. The static mHandler lets other code hand in an Alipay result string (what 1) or
 * close the screen (FINISH) on the main thread; onDestroy clears it. Network replies arrive in
 * onNetworkSuccess, where the request code picks the branch.
 */
package com.melretra.ozooapp.zalravel.view.qustion;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.ozooapp.zalravel.entity.UserEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.pay.PayMent;
import com.melretra.ozooapp.zalravel.pay.Result;
import com.melretra.ozooapp.zalravel.utils.DialogMessage;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.melretra.ozooapp.zalravel.view.WebViewActivity;
import com.melretra.ozooapp.zalravel.widget.SpListView;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrderPayActivity extends BaseActivity implements
		View.OnClickListener, SpListView.SpListItemSelectResultListener, DialogMessage.DialogMessageListener, BaseNetwork.NetworkListener {

	// 视图变量
	private ImageButton btBack;									// 返回按钮
	private TextView tvTypeOne;									// 自取按钮
	private TextView tvTypeTwo;									// 配送到家按钮
	private EditText etPhone;									// 号码输入编辑框
	private EditText etUserNmae;								// 用户姓名输入编辑框
	private EditText etAddress;									// 地址编辑框
	private LinearLayout btWeiXin;								// 微信按钮窗口
	private LinearLayout btZhifubao;							// 支付宝按钮窗口
	private LinearLayout btYinLian;								// 银联按钮窗口
	private LinearLayout btXianXia;								// 线下按钮窗口
	private ImageView[] ivSelect;								// 支付方式选择按钮数组
	private TextView guahao_price;								// 价格控件
	private TextView tvSubmit;									// 提交按钮
	private LinearLayout lytAddress;							// 地址布局
	private TextView tvSumPrice;								// 总价格显示
	private TextView tv_wallet_price;							// 钱包价格显示
	private ImageView iv_pay_type_wallet;						// 钱包支付选择按钮
	private ImageView ivAddressMore;							// 地址更多按钮
	private TextView evTisaneFee;								// 代煎费文本窗口
	private ImageView ivTisaneFee;								// 代煎费设置按钮
	/**
	 * Static so code outside this activity can post to it; it is null before onCreate and after
	 * onDestroy, so senders have to check it first.
	 */
	public static Handler mHandler;								// handler变量
	/**
	 * Message what value that makes mHandler close this screen; kept apart from 1, which carries
	 * the Alipay result text.
	 */
	public static final int FINISH = 90;						// 关闭窗口变量
	
	// 数值变量
	private BaseActivity context;								// 上下文对象资源
	private SpListView spViewMecAddr;							// 地址选择对象
	/**
	 * Store IDs parallel to the store names shown in spViewMecAddr, so the index picked in
	 * SelectResult reads the ID at the same position.
	 */
	String[] arrMecid;											// 门店编号列表
	/**
	 * These three hold a snapshot of the edit boxes taken when self pickup is chosen, because that
	 * mode overwrites the address box with the store name; home delivery writes back only the
	 * non-empty ones.
	 */
	private String StrUsername;									// 用户名
	private String StrPhone;									// 电话号码
	private String StrAddress;									// 家庭地址
	/**
	 * Only 1 and 2 are assigned in this class, and 1 makes submit stop with a notice in onClick.
	 */
	private int paytype = 2;									// 1--微信 2--支付宝
	private String regno;										// 挂号流水号
	private String mecid;										// 门店编号
	private String strPrescribePrice;							// 处方价额
	private String strSumPrice;									// 总价额
	private String strQty;										// 开方数量
	private UserEntity user;									// 用户对象
	private String strCityName = "";							// 城市名称
	private boolean isTisaneFee = false;						// 是否设置代煎费
	/**
	 * Per-unit fee as a decimal string; it is multiplied by strQty both for the fee box and in
	 * calcSumPrice.
	 */
	private String strTisaneFee = "0";							// 代煎费用
	/**
	 * Held as StringBuilder objects, so the same objects handed to UserUtils.getTisaneFee are the
	 * ones SendTisaneInfo later reads as text.
	 */
	private StringBuilder strClassCode = new StringBuilder("9");	// 代煎分类编号
	private StringBuilder strItemCode = new StringBuilder("556");	// 代煎项目编号
	private boolean isWallet;									// 是否钱包支付
	private DialogMessage dialogPromptTisaneInfo;				// 代煎信息提示框对象
	
	/**
	 * onActivityResult closes this screen only when the payment page started with this code
	 * returns RESULT_OK.
	 */
	private int requestCode = 200;									// 请求码

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_order_pay);
		// setview has to run before setlistener, because the listeners are attached to the views
		// it looks up.
		setview();
		setlistener();
		inithandler();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static reference stops later posts from reaching a destroyed screen and
		// lets go of the activity held by the anonymous handler.
		mHandler = null;
	}

	
	
	private void inithandler(){
		// Created on the main thread in onCreate, so handleMessage runs there and may touch views
		// and start activities.
		mHandler = new Handler(){
			 @Override
	          public void handleMessage(Message msg) {
	                 switch (msg.what) {
	                     case 1: // 支付宝支付结果
	                         Result result = new Result((String) msg.obj);
	                         Matcher m;
	                         // The first run of four digits in the result text is taken as the
	                         // status: 9000 opens ChuFangResultActivity with guahao_result 1, any
	                         // other code with 2.
	                         Pattern p = Pattern.compile("[0-9]{4}");
	                         m = p.matcher(result.mResult);
	                         m.find();
	                         Intent intent = new Intent(context, ChuFangResultActivity.class);
	                         Bundle bundle=new Bundle();
	                         if(m.group().equals("9000")){
	                        	 bundle.putInt("guahao_result", 1);
	                         }
	                         else{
	                        	 bundle.putInt("guahao_result", 2);
	                         }
	                         intent.putExtras(bundle);
	                         startActivity(intent);
	                         
	                         break;
	                         case FINISH:
	                        	 finishActivity();
	                        	 break;
	                 }
	         }
		};
	}

	private void setlistener() {
		btBack.setOnClickListener(this);
		tvTypeOne.setOnClickListener(this);
		tvTypeTwo.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);
		btWeiXin.setOnClickListener(this);
		btZhifubao.setOnClickListener(this);
		btYinLian.setOnClickListener(this);
		btXianXia.setOnClickListener(this);
		lytAddress.setOnClickListener(this);
		ivTisaneFee.setOnClickListener(this);
	}
	
	/**
	 * Looks up every view and reads the order extras; strSumPrice starts equal to strTotal because
	 * the decoction fee is off at this point.
	 */
	private void setview() {
		btBack = (ImageButton) findViewById(R.id.ibtn_back);
		tvTypeOne = (TextView) findViewById(R.id.tv_oneself);
		tvTypeTwo = (TextView) findViewById(R.id.tv_dispatching);
		etUserNmae = (EditText) findViewById(R.id.et_username);
		etPhone = (EditText) findViewById(R.id.et_phone);
		etAddress = (EditText) findViewById(R.id.et_address);
		// Prefills the contact boxes from the stored user so home delivery starts with known
		// details.
		user = UserUtils.GetUserInfo(context);
		etUserNmae.setText(user.getUsername());
		etPhone.setText(user.getMobile());
		etAddress.setText(user.getStraddress());
		btWeiXin = (LinearLayout) findViewById(R.id.layout_pay_type_wexin);
		btZhifubao = (LinearLayout) findViewById(R.id.layout_pay_type_zhifubao);
		btYinLian = (LinearLayout) findViewById(R.id.layout_pay_type_yinlian);
		btXianXia = (LinearLayout) findViewById(R.id.layout_pay_type_xianxia);
		lytAddress = (LinearLayout)findViewById(R.id.lyt_address);
		guahao_price = (TextView) findViewById(R.id.guahao_price);
		tvSumPrice = (TextView)findViewById(R.id.tv_sum_price);
		tv_wallet_price = (TextView)findViewById(R.id.tv_wallet_price);
		iv_pay_type_wallet = (ImageView) findViewById(R.id.iv_pay_type_wallet);
		ivAddressMore = (ImageView)findViewById(R.id.iv_address_more);
		ivTisaneFee = (ImageView)findViewById(R.id.iv_set_tisane_fee);
		evTisaneFee = (TextView)findViewById(R.id.et_tisane_fee);
		ivSelect = new ImageView[4];
		ivSelect[0] = (ImageView) findViewById(R.id.iv_pay_type_wexin);
		ivSelect[1] = (ImageView) findViewById(R.id.iv_pay_type_zhifubao);
		ivSelect[2] = (ImageView) findViewById(R.id.iv_pay_type_yinlian);
		ivSelect[3] = (ImageView) findViewById(R.id.iv_pay_type_xianxia);
		tvSubmit = (TextView) findViewById(R.id.tv_submit);
		
		regno = getIntent().getStringExtra("regno");
		strQty = getIntent().getStringExtra("strQty");
		// Quantity falls back to 1 so the fee multiplication in onClick, SelectResult and
		// calcSumPrice always has a number to parse.
		if(strQty == null || strQty.isEmpty())
		{
			strQty = "1";
		}
		
		strCityName = getIntent().getStringExtra("strCityName");
		if(strCityName == null || strCityName.isEmpty())
		{
			strCityName = "";
		}
		strPrescribePrice = getIntent().getStringExtra("strTotal");
		strSumPrice = strPrescribePrice;
		mecid = getIntent().getStringExtra("mecid");
		
		evTisaneFee.setText("0");
		guahao_price.setText("￥"+strPrescribePrice);		
		// isTisaneFee is still false, so this returns strPrescribePrice unchanged.
		strSumPrice = calcSumPrice();
		tvSumPrice.setText("￥"+strSumPrice);
		
		// One SpListView is reused for every store list; picks come back to this activity through
		// SelectResult.
		spViewMecAddr = new SpListView(context);
		spViewMecAddr.iPaddingTop = 20;
		spViewMecAddr.iPaddingBottom = 20;
		spViewMecAddr.setSpListItemSelectResultListener(this);
		dialogPromptTisaneInfo = new DialogMessage(context, false);
		dialogPromptTisaneInfo.setDialogMessageListener(this);
	}
	

	/**
	 * Shows a single selected mark: every row is reset, then only index is set, with 0 WeChat, 1
	 * Alipay, 2 UnionPay and 3 offline matching ivSelect.
	 */
	private void updataPayType(int index) {
		for (int i = 0; i < ivSelect.length; i++) {
			ivSelect[i].setImageResource(R.drawable.ibtn_pay_type_chekbox_norm);
		}
		ivSelect[index]
				.setImageResource(R.drawable.ibtn_pay_type_chekbox_select);
	}

	public void onClick(View v) {
			if(v == btBack){
				finishActivity();
				return;
			}
			// Self pickup saves the typed details, makes the three boxes non-editable with input
			// type 0, shows the store name for mecid as the address and turns the address row into
			// a button for the store list.
			if (v == tvTypeOne) { // 自取
				
				Drawable drawable = getResources().getDrawable(R.drawable.ibtn_checkbox_w_select);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tvTypeOne.setCompoundDrawables(null, null,drawable, null);

				Drawable drawable2 = getResources().getDrawable(R.drawable.ibtn_checkbox_w_norm);
				drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
				tvTypeTwo.setCompoundDrawables(null, null, drawable2, null);
				StrUsername = etUserNmae.getText().toString();
				StrPhone = etPhone.getText().toString();
				StrAddress = etAddress.getText().toString();
				etUserNmae.setInputType(0);
				etPhone.setInputType(0);
				etAddress.setInputType(0);
				etAddress.setText(ZalraVelUtils.getMecNameByMecID(mecid));
				etAddress.setOnClickListener(this);
				lytAddress.setClickable(true);
				// Blocking descendant focus lets a tap on the row reach lytAddress instead of the
				// edit box inside it.
				lytAddress.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

				ivAddressMore.setVisibility(View.VISIBLE);
				
			} else if (v == tvTypeTwo) {// 配送到家
				// Home delivery re-enables typing, brings back the details saved at the last
				// switch to self pickup and makes the address row a plain input again.
				etUserNmae.setInputType(InputType.TYPE_CLASS_TEXT);
				etPhone.setInputType(InputType.TYPE_CLASS_PHONE);
				etAddress.setInputType(InputType.TYPE_CLASS_TEXT);
				Drawable drawable = getResources().getDrawable(R.drawable.ibtn_checkbox_w_select);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				tvTypeTwo.setCompoundDrawables(null, null,drawable, null);
				
				Drawable drawable2 = getResources().getDrawable(R.drawable.ibtn_checkbox_w_norm);
				drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
				tvTypeOne.setCompoundDrawables(null, null, drawable2, null);
				// 先检查有没有保存的信息
				if (ZalraVelUtils.isNotEmpty(StrUsername)) {
					etUserNmae.setText(StrUsername);
				}
				if (ZalraVelUtils.isNotEmpty(StrPhone)) {
					etPhone.setText(StrPhone);
				}
				
				if (ZalraVelUtils.isNotEmpty(StrAddress)) {
					etAddress.setText(StrAddress);
				}
				// Removing the listener stops taps on the address box from opening the store list
				// while it is editable.
				etAddress.setOnClickListener(null);
				lytAddress.setClickable(false);
				lytAddress.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
				
				ivAddressMore.setVisibility(View.GONE);
				
				
			} else if (v == tvSubmit) {// 提交支付
				// WeChat stops here with a notice; every other choice goes on to the web payment
				// page.
				if (paytype == 1) 
				{
					showToast("当前版本不支持微信支付，敬请期待！");
					return;
				}
			
				// The decoction request runs on its own thread, and pay does not wait for it.
				if (isTisaneFee) {
					SendTisaneInfo();
				}
				pay();
				
				
			} else if (v == btWeiXin) {// 微信
				updataPayType(0);
				paytype = 1;
			} else if (v == btZhifubao) {// 支付宝
				updataPayType(1);
				paytype = 2;
				
			} else if (v == btYinLian) {// 银联
				updataPayType(2);
			} else if (v == btXianXia) {// 线下支付
				updataPayType(3);
			} else if (v == ivTisaneFee) {// 代煎费设置按钮
				// Each tap flips the fee: when on, the per-unit fee for the current store times
				// the quantity is shown, e.g. fee 15 and quantity 3 shows 45.0 through
				// Float.toString; when off, 0 is shown. Turning it on also reminds the user that
				// delivery is then limited to strCityName.
				isTisaneFee = !isTisaneFee;
				if(isTisaneFee){
					ivTisaneFee.setImageResource(R.drawable.icon_on);
					strTisaneFee = UserUtils.getTisaneFee(mecid, strClassCode, strItemCode);
					Float totalTisaneFee = Float.parseFloat(strTisaneFee) * Float.parseFloat(strQty);
					evTisaneFee.setText(totalTisaneFee.toString());
					String promptInfo = String.format("选择代煎将只能配送到%s，请确认！", strCityName);
					dialogPromptTisaneInfo.ShowAtView(promptInfo);
				}
				else{
					ivTisaneFee.setImageResource(R.drawable.icon_off);
					evTisaneFee.setText("0");
				}
				
				// The total is recomputed for both states so it never keeps the fee after it is
				// switched off.
				strSumPrice = calcSumPrice();
				tvSumPrice.setText("￥"+strSumPrice);
				
				
			} else if(v == lytAddress || v == etAddress){ // 门店地址选择
				
				// Row 0 of the array gives the store names to display and row 1 the matching store
				// IDs, kept in arrMecid for SelectResult.
				String[][] arr = UserUtils.getMecAddMecidArray(null);
				if(arr!=null)
				{
					setSplistDataAndShow(1,arr[0], lytAddress);
					arrMecid = arr[1];
				}
			}
	
	}

	private void setSubmitButton() {
		String money = UserUtils.getMoney(context);
		double sum = Double.parseDouble(money);
		double price = Double.parseDouble(strSumPrice);
		
		if (sum > price && isWallet) {
			tvSubmit.setText("支付(0.00元)");
		}
		if (!isWallet) {
			tvSubmit.setText("支付(" + strSumPrice + "元)");
		}
		if (sum < price && isWallet) {
			tvSubmit.setText("支付(" + (price - sum) + "元)");
		}
	}
	
	/**
	 * Runs the network call on a new thread so the main thread is not blocked; it sends the
	 * current mecid, both codes and regno.
	 */
	private void SendTisaneInfo(){
		final Network network = new Network(this);
		new Thread() {
			public void run() {
				network.sendTisaneInfo(mecid, strClassCode.toString(), strItemCode.toString(), regno);
			}
		}.start();
	}

	private void pay() {
		// The order ID is regno with the fixed suffix abc003, and the amount is the current
		// strSumPrice, e.g. regno R1 and total 150.50 give orderingid=R1abc003 and
		// alipayprice=150.50.
		String url = "http://m.clinic.example/alipaysdk/webpayalipay.php?orderingid=" + regno +"abc003&alipayprice="+strSumPrice;
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the code and RESULT_OK have to match; a cancelled or failed page leaves this screen
		// open to try again.
		if (requestCode == this.requestCode && resultCode == RESULT_OK) {
			finishActivity();
		}
	}

	/**
	 * Gives PayMent the signed order string and the static mHandler, whose what 1 branch reads an
	 * Alipay result.
	 */
	private void resultPay(String sign){
		PayMent pay = new PayMent(context, mHandler);
		pay.zhifubaoClient(sign);
	}
	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {

	}

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		// args[0] carries the status as text, and 0 is taken as success in both handled branches.
		// For 10038 args[1] holds the sign that starts Alipay; for 10053 success opens the result
		// screen with guahao_result 1 and failure shows args[1] as a toast.
		int status = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10038:
			if(status == 0){
				String sign = result.args[1]
						.toString();
				resultPay(sign);
				finish();
			}

			break;
			case 10053 :
				if(status == 0)
				{
					Intent intent = new Intent(context, ChuFangResultActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("guahao_result", 1);
					intent.putExtras(bundle);
					startActivity(intent);
				}
				else
				{
					showToast(result.args[1].toString());
				}
				
				break;
			
			default :
				break;
				
		}
		
	}

	@Override
	public void result() {
		
	}

	private void setSplistDataAndShow(int type,String[] arr,View hostView)
	{
		
		// Closes an open list first so the shared SpListView can be refilled with new data and a
		// new host view.
		if (spViewMecAddr.isShowing()) 
		{
			spViewMecAddr.dismiss();
		}
		spViewMecAddr.setData(arr,type,hostView);
	}
	@Override
	public void SelectResult(int index, String name, int type) {
		switch(type){
		case 1:	// 门店地址选择
			etAddress.setText(name);
			// 更新代煎费用和总价额
			if(arrMecid!=null && arrMecid.length>0)
			{
				mecid = arrMecid[index];
				if(isTisaneFee){
					strTisaneFee = UserUtils.getTisaneFee(mecid, strClassCode, strItemCode);
					Float totalTisaneFee = Float.parseFloat(strTisaneFee) * Float.parseFloat(strQty);
					evTisaneFee.setText(totalTisaneFee.toString());
					strSumPrice = calcSumPrice();
					tvSumPrice.setText("￥"+strSumPrice);
				}
			}
			break;
		default :
		break;
		}
	}

	/**
	 * BigDecimal keeps decimal amounts exact: prescription 120.50, fee 15 and quantity 2 give
	 * 120.50 + 30 = 150.50 through toPlainString. With decoction off the prescription price is
	 * returned unchanged. Text that is not a number throws NumberFormatException.
	 */
	private String calcSumPrice(){ // 计算总价
		String sumPrice;
		if(isTisaneFee){ // 计算总价
			BigDecimal fPrescribePrice = new BigDecimal(strPrescribePrice.trim());
			BigDecimal fTisaneFee = new BigDecimal(strTisaneFee.trim()).multiply(new BigDecimal(strQty.trim()));
			BigDecimal fSumPrice =  fPrescribePrice.add(fTisaneFee);
			sumPrice = fSumPrice.toPlainString();
		}
		else
		{
			sumPrice = strPrescribePrice;
		}
		return sumPrice;
	}

	
}
