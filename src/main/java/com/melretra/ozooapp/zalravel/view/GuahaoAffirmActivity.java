/*
 * Shows a registration confirmation screen for one doctor time slot and submits the booking in the
 * background. setview reads the doctor and slot from the intent extras and pre-fills the patient
 * fields from the logged-in user. The static handler lets a family member picked elsewhere replace
 * those patient fields. guahao validates the form, builds the request and sends it through Network
 * on a worker thread. onNetworkSuccess then either shows a success toast for a free slot or opens
 * the payment screen, and closes this screen.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.ozooapp.zalravel.ZalravelApplication;
import com.melretra.ozooapp.zalravel.entity.DoctorDateTimeEntity;
import com.melretra.ozooapp.zalravel.entity.DoctorEntity;
import com.melretra.ozooapp.zalravel.entity.Family;
import com.melretra.ozooapp.zalravel.entity.GuaHaoEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.melretra.ozooapp.zalravel.view.main.PublicPayActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 挂号信息确认
 */
public class GuahaoAffirmActivity extends BaseActivity implements View.OnClickListener, BaseNetwork.NetworkListener {
	private BaseActivity context;
	private ImageButton btBack;
	private TextView tvSubmit;
	private LinearLayout selectUser;
	private ImageView ivHead;
	private TextView tvDocterName,tvDocterPosition,tvHospital,tvDepartments,tvAddress;
	private TextView tvAffName,tvAffSex,tvAffAge,tvAffDepartments,tvAffPirce,tvAffTime,tvIdType;
	private EditText tvAffPhone;
	private EditText tv_card;
	private String idtype;
	private DoctorEntity doctor;
	private DoctorDateTimeEntity doctorTime;
	private String phone;
	//selsct by user data
	private String Username = "暂无接口获取";
	private String IDcard;
	private GuaHaoEntity guahao;
	/**
	 * Public and static so other classes can post to it without holding this activity; it is set
	 * in inithandler and cleared in onDestroy.
	 */
	public static Handler mHandler;
	private Handler ownHandler;
	private Network network;
	/**
	 * Only the exact value "1" counts; it sets the ordering type to "5" on submit and, on success,
	 * skips the payment screen.
	 */
	private String strIsFree;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ZalravelApplication.task.add(this);
		context = this;
		setContentView(R.layout.activity_guahao_affirm);
		// Must run before setlistener, which attaches listeners to the views found here;
		// inithandler runs last, once the fields it writes to exist.
		setview();
		setlistener(); 
		inithandler();
	}
	private void inithandler(){
		mHandler = new Handler(){
			@Override
					public void handleMessage(Message msg) {
				switch (msg.what) {
				// Message 12 carries a Family in obj; its values overwrite the patient fields and
				// idtype, so the next submit uses the selected member.
				case 12:
					Family entity=(Family)msg.obj;
					tvAffName.setText(entity.username);
					tvAffSex.setText(entity.sex);
					tvAffAge.setText(entity.birthday);
					tv_card.setText(entity.idcard);
					idtype = entity.idtype;
					tvIdType.setText(ZalraVelUtils.getIdTypeNameByVaue(idtype));
					break;
				default:
					break;
				}
					}
		};
		// Keeps this instance's own handler so onDestroy can tell whether the static field still
		// points to it.
		ownHandler = mHandler;
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (ownHandler != null) {
			ownHandler.removeCallbacksAndMessages(null);
		}
		// Clears the static field only if it is still this instance's handler, so a newer
		// instance's handler is not wiped.
		if (mHandler == ownHandler) {
			mHandler = null;
		}
		ownHandler = null;
	}
	private void setlistener() {
		btBack.setOnClickListener(this);
		tvSubmit.setOnClickListener(this);
		selectUser.setOnClickListener(this);
	}
	private void setview() {
		btBack = (ImageButton) findViewById(R.id.ibtn_back);
		tvSubmit = (TextView) findViewById(R.id.tv_submit);
		selectUser = (LinearLayout) findViewById(R.id.select_user_family_member);
		ivHead = (ImageView) findViewById(R.id.iv_docter_head);
		tvDocterName = (TextView) findViewById(R.id.tv_docter_name);
		tvDocterPosition = (TextView) findViewById(R.id.tv_docter_position);
		tvHospital = (TextView) findViewById(R.id.tv_docter_hospital);
		tvDepartments = (TextView) findViewById(R.id.tv_docter_departments);
		tvAddress = (TextView) findViewById(R.id.tv_docter_address);
		tvAffName = (TextView) findViewById(R.id.tv_affirm_name);
		tvAffSex = (TextView) findViewById(R.id.tv_affirm_sex);
		tvAffAge = (TextView) findViewById(R.id.tv_affirm_age);
		tvAffPhone = (EditText) findViewById(R.id.tv_affirm_phone);
		tv_card=(EditText) findViewById(R.id.tv_card);
		tvIdType=(TextView) findViewById(R.id.tv_card_type);
		tvAffDepartments = (TextView) findViewById(R.id.tv_affirm_departments);
		tvAffPirce = (TextView) findViewById(R.id.tv_affirm_price);
		tvAffTime = (TextView) findViewById(R.id.tv_affirm_time);
		//get value
		doctor = (DoctorEntity) getIntent().getExtras().get("doctor");
		doctorTime = (DoctorDateTimeEntity) getIntent().getExtras().get("doctor_time");
		strIsFree = getIntent().getStringExtra("IsFree");
		phone = UserUtils.checkLogin(context);
		Username = UserUtils.getUsername(context);
		//set view
		if(ZalraVelUtils.isNotEmpty(doctorTime.getDoctorprice())){
			tvAffPirce.setText(doctorTime.getDoctorprice()+"元");
		}else {
			tvAffPirce.setText("——");
		}
		if(ZalraVelUtils.isNotEmpty(doctor.getDepartments())){
			tvAffDepartments.setText(doctor.getDepartments());
		}else {
			tvAffDepartments.setText("——");	
		}
		if(ZalraVelUtils.isNotEmpty(UserUtils.getIDTypeName(context))) {
			tvIdType.setText(UserUtils.getIDTypeName(context));
		}else {
			tvIdType.setText("");	
		}
		// If the stored ID type is empty, idtype stays unset until a family member is picked, and
		// submit then stops at the ID type check.
		if(ZalraVelUtils.isNotEmpty(UserUtils.getIDType(context))) {
			idtype=UserUtils.getIDType(context);
		}
		
		if(ZalraVelUtils.isNotEmpty(UserUtils.getIDcard(context))) {
			tv_card.setText(UserUtils.getIDcard(context));
		}else {
			tv_card.setText("");			
		}
		tvAffTime.setText(doctorTime.getOrderingdate()+" "+doctorTime.getTime());
		tvAffName.setText(Username);
		tvAffSex.setText(UserUtils.getsex(context));
		tvAffAge.setText(UserUtils.getage(context));
		tvAffPhone.setText(phone);

		//设置医生信息
		if(ZalraVelUtils.isNotEmpty(doctor.getDoctorPhoto())){
			ImageLoader.getInstance().displayImage(doctor.getDoctorPhoto(), ivHead, context.getDefaultImageOptions(R.drawable.icon_docter_head_empty));
		}
		if(ZalraVelUtils.isNotEmpty(doctor.getDoctorName())){
			tvDocterName.setText(doctor.getDoctorName());
		}else {
			tvDocterName.setText("——");
		}
		if(ZalraVelUtils.isNotEmpty(doctor.getTitle())){
			tvDocterPosition.setText(doctor.getTitle());
		}else {
			tvDocterPosition.setText("——");
		}
		if(ZalraVelUtils.isNotEmpty(doctor.getStrmecname())){
			tvHospital.setText(doctor.getStrmecname());
		}else {
			tvHospital.setText("——");
		}
		if(ZalraVelUtils.isNotEmpty(doctor.getDepartments())){
			tvDepartments.setText(doctor.getDepartments());
		}else {
			tvDepartments.setText("——");		
		}
		// The four checks run in sequence and each non-empty value overwrites the last, so
		// getMecaddress wins over getStrhosadd, getStrAddress and getStraddress; if all are empty,
		// the layout's own text stays.
		if(ZalraVelUtils.isNotEmpty(doctor.getStraddress())){
			tvAddress.setText(doctor.getStraddress());
		}
		if(ZalraVelUtils.isNotEmpty(doctor.getStrAddress())){
			tvAddress.setText(doctor.getStrAddress());
		}
		if(ZalraVelUtils.isNotEmpty(doctor.getStrhosadd())){
			tvAddress.setText(doctor.getStrhosadd());
		}
		if(ZalraVelUtils.isNotEmpty(doctor.getMecaddress())) {
			tvAddress.setText(doctor.getMecaddress());
		}
	}
	@Override
	public void onClick(View v) {
		// Compares view identity against the stored fields, so only these three views trigger an
		// action.
		if(v==btBack){
			finishActivity();
		}else if(v==selectUser){
			selectUser();
		}else if(v ==tvSubmit){
			guahao();
		}
	}
	/**
	 * 选择挂号人
	 */
	private void selectUser() {
		Intent intent=new Intent(context,FamilyActivity.class);
		intent.putExtra("select_user_type", "select_user_type_guahao");
		startActivity(intent);
	}
	/**
	 * 挂号
	 */
	private void guahao() {
		// A new entity is built on each tap, so no values carry over from an earlier attempt.
		guahao = new GuaHaoEntity();
		//get user info
		phone = tvAffPhone.getText().toString();
		Username = tvAffName.getText().toString();
		String UserSex = tvAffSex.getText().toString();
		String UserAge = tvAffAge.getText().toString();
		IDcard=tv_card.getText().toString();
		//引导用户输入手机号 姓名  
		if(!ZalraVelUtils.isNotEmpty(phone)){
			showToast("请输入手机号码");
		}else if(!ZalraVelUtils.isNotEmpty(Username)){
			showToast("请输入姓名");
		}else if(!ZalraVelUtils.isNotEmpty(idtype)){
			showToast("请输入证件类型");
		}else if(!ZalraVelUtils.isNotEmpty(IDcard)){
			showToast("请输入身份证");
		}
		else{
			
			//set value
			guahao.setMobile(phone);
			guahao.setUsername(Username);
			guahao.setSex(UserUtils.convertSexString(UserSex));
			guahao.setAge(UserAge);
			guahao.idtype=idtype;
			guahao.setIDcard(IDcard);
			guahao.setOrderingdate(doctorTime.getOrderingdate());
			guahao.setStarttime(doctorTime.getStarttime());
			guahao.setEndtime(doctorTime.getEndtime());
			guahao.setMecid(doctor.getMecid());
			guahao.setDoctorid(doctor.getDoctorId());
			guahao.setCardstatus("0");
			guahao.setOrderingcomein("3");
			guahao.setIsSendSms("yes");
			guahao.setUuid("0");
			guahao.setIDcard(IDcard);
			if("1".equals(strIsFree)){
				guahao.setOrderingtype("5");
			}
			//上传数据  
			showLoadingDialog(null);
			network = new Network(this);
			new Thread(){
				@Override
				public void run() {
					network.guahao(guahao);
				}
			}.start();
		}	
	}
	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		// Parsed before the switch, so args[0] must be numeric text for any request code; for
		// example "0" means success below.
		int status = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10013:
			closeLoadingDialog();
			// A non-zero status closes the dialog and shows the message; the screen stays open.
			if(status==0){
				if("1".equals(strIsFree)){
					showToast("挂号成功！");
				}else {
					// On success args[1] holds the order id passed to the payment screen; in the
					// failure branch below it holds the message shown.
					String orderingid = result.args[1].toString();
					Intent intent = new Intent(context,PublicPayActivity.class);
					intent.putExtra("OrderID", orderingid);
					intent.putExtra("doctorID",doctor.getDoctorId());
					intent.putExtra("price", doctorTime.getDoctorprice());
					intent.putExtra("pay_type", "001");
					startActivity(intent);
				}
				finishActivity();
			}else {
				showToast(result.args[1].toString());
			}
			break;
		}
	}
	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
		switch (error.requestCode) {
		// A failed request only closes the dialog; the form stays filled so the user can tap
		// submit again.
		case 10013:
			closeLoadingDialog();
			break;
		}
	}
}
