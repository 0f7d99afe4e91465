/*
 * Shows one prescription, identified by the RegNo and MecId intent extras, and lets the patient
 * pay for it or order it again. onCreate binds the views, then getRecno requests the prescription
 * on a background thread. The result arrives in onNetworkSuccess under request code 10047, which
 * sorts the class entries, stores the doctor, user, total and dates, fills the header through
 * setdoctorInfo and builds one tab and child fragment per entry through setdata. updateButton and
 * the page callbacks keep the tab row and ViewPager in step. Reordering goes through
 * PrescribeDialogBy: its prescribeBy callback runs send to post a JSON prescription, and the 10048
 * result opens OrderPayActivity.
 */
package com.melretra.ozooapp.zalravel.view.qustion;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseFragmentPagerAdapter;
import com.melretra.app.BaseNetwork;
import com.melretra.ozooapp.zalravel.entity.ChuFangDoctorEntity;
import com.melretra.ozooapp.zalravel.entity.ChuFangUserEntity;
import com.melretra.ozooapp.zalravel.entity.RecIdEntity;
import com.melretra.ozooapp.zalravel.entity.RecdateEntity;
import com.melretra.ozooapp.zalravel.entity.RecipeinfoEntity;
import com.melretra.ozooapp.zalravel.entity.RecipelDetailsEntity;
import com.melretra.ozooapp.zalravel.entity.SuifangEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.view.WebViewActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Acts as its own click, page-change, network and dialog listener, so every callback below runs on
 * this one instance and shares its fields.
 */
public class QuestionPresecribeActivity extends BaseActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener, BaseNetwork.NetworkListener,
		PrescribeDialogBy.PrescribeDialogByListener {
	private BaseActivity context;
	private ImageButton btBack, btDingdanzuizong;
	private TextView btMoreBy;
	private ViewPager viewpager;
	/**
	 * Starts empty rather than null. The 10047 result replaces the whole list and
	 * ItemClassComparator then sorts it, so index 0 is the entry whose note and diagnosis feed
	 * both the header and send.
	 */
	private ArrayList<RecIdEntity> reclist = new ArrayList<RecIdEntity>();
	private ChuFangDoctorEntity doctor;
	private ChuFangUserEntity user;
	private BaseFragmentPagerAdapter adapter;
	private ArrayList<Fragment> views;
	private TextView[] tables;
	private TextView tvZhenDuan, tvYiZhu, tvBottomDoctor, tvSumPrice,
			tvUserName, tvSex, tvAge, tvComment, tvAddTime;
	private Network network;
	/**
	 * Tab count set in setdata. It stays 0 until data arrives, and both the tab-line sizing and
	 * onPageScrolled return early on 0, which avoids dividing by zero or indexing tables.
	 */
	private int page;
	/**
	 * Index of the selected page, updated in onPageSelected and read by onPageScrolled to place
	 * the tab line.
	 */
	private int currentIndex;
	private String RegNo;
	public String MecId;
	private LinearLayout layoutTables;
	private LinearLayout.LayoutParams lp;
	private JsonObject json;
	private String recipelTotal;
	/**
	 * 1 means payment is still open, so the button reads continue paying and opens
	 * OrderPayActivity. 0 means paid, so the button is hidden. The value is derived in
	 * setdoctorInfo.
	 */
	private int paystatus;
	private PrescribeDialogBy dialogMoreBy;
	/**
	 * Public defaults passed to OrderPayActivity when continuing payment; this class never
	 * reassigns them.
	 */
	public String strQty="1";
	public String strCityName="";
	private String doctorid;
	/**
	 * Quantity string from the 10047 result; send reuses it in every recipe header and as dose,
	 * frequency, qty and small_qty of every item row.
	 */
	private String qty;
	private RecdateEntity Recdate;
	/**
	 * Item rows for classes 1, 2 and 3. They are public; this class itself only creates them empty
	 * in setview and reads them in send.
	 */
	public ArrayList<com.melretra.ozooapp.zalravel.entity.RecipelDetailsEntity> listOne;
	public ArrayList<com.melretra.ozooapp.zalravel.entity.RecipelDetailsEntity> listTwo;
	public ArrayList<com.melretra.ozooapp.zalravel.entity.RecipelDetailsEntity> listThree;
	public  RecipeinfoEntity RecipeOne;
	public  RecipeinfoEntity RecipeTwo;
	public  RecipeinfoEntity RecipeThree;
	private ImageView mTabLine;
	private int itemW;
	private String strRecDate;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		this.context = this;
		setContentView(R.layout.activity_question_presecribe);
		// setview must run first: it reads RegNo and MecId from the intent, which getRecno sends,
		// and binds the views that setlistener attaches to.
		setview();
		setlistener();
		getRecno();
	}

	private void getRecno() {
		// network is created here during onCreate, which runs before onStart, so onStart can reuse
		// the same instance for the follow-up request.
		network = new Network(this);
		// The request runs off the main thread; its answer comes back through onNetworkSuccess
		// with request code 10047.
		new Thread() {

			@Override
			public void run() {
				network.getRecno(RegNo, MecId);
			}

		}.start();
	}

	private void setdata() {
		// tables and views are filled in the same loop, so tab i and fragment i refer to the same
		// reclist entry.
		tables = new TextView[reclist.size()];
		views = new ArrayList<Fragment>();
		for (int i = 0; i < reclist.size(); i++) {
			View view = View.inflate(context, R.layout.item_textview_chufang,
					null);
			tables[i] = (TextView) view.findViewById(R.id.tv_title);
			// Class codes 1, 2 and 3 get their own labels; any other code gets the catch-all
			// label.
			if (reclist.get(i).getStrClass().equals("1")) {
				tables[i].setText("西药");
			} else if (reclist.get(i).getStrClass().equals("2")) {
				tables[i].setText("中成药");
			} else if (reclist.get(i).getStrClass().equals("3")) {
				tables[i].setText("中药");
			} else {
				tables[i].setText("其他");
			}
			// Every tab shares the weighted lp, so the tabs divide the row's spare width equally.
			layoutTables.addView(view, lp);
			Bundle bundle = new Bundle();
			// Each child fragment receives its own entry as a serialized argument under the key
			// child.
			bundle.putSerializable("child", reclist.get(i));
			QuestionPresecribeChildFragment fragment = new QuestionPresecribeChildFragment();
			fragment.setArguments(bundle);
			views.add(fragment);
		}
		for (int i = 0; i < reclist.size(); i++) {
			// The handler searches tables for the clicked view to recover its index, then selects
			// that tab and page together.
			tables[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					for (int i = 0; i < tables.length; i++) {
						if (v == tables[i]) {
							updateButton(i);
							viewpager.setCurrentItem(i);
						}
					}
				}
			});
		}
		page = reclist.size();
		DisplayMetrics outMetrics = new DisplayMetrics();
		context.getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(outMetrics);
		// Posted so it runs after layout, when mTabLine has a measured width. That width is split
		// by the tab count; for example, 900 px over 3 tabs gives 300 px per tab.
		mTabLine.post(new Runnable() {
			@Override
			public void run() {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
				if (page == 0) {
					return;
				}
				itemW = mTabLine.getWidth() / page;
				lp.width = itemW;
				mTabLine.setLayoutParams(lp);
			}
		});
		adapter = new BaseFragmentPagerAdapter(views,
				this.getSupportFragmentManager());
		viewpager.setAdapter(adapter);
		// Registering this activity keeps the tab highlight and the tab line in step with swipes.
		viewpager.setOnPageChangeListener(this);
	}

	private void setlistener() {
		btBack.setOnClickListener(this);
		btMoreBy.setOnClickListener(this);
		tvComment.setOnClickListener(this);
		btDingdanzuizong.setOnClickListener(this);
	}

	private void setview() {
		RegNo = this.getIntent().getStringExtra("RegNo");
		MecId = this.getIntent().getStringExtra("MecId");
		btBack = (ImageButton) findViewById(R.id.ibtn_back);
		btDingdanzuizong = (ImageButton) findViewById(R.id.ibtn_dingdanzuizong);
		btMoreBy = (TextView) findViewById(R.id.tv_presecribe_more_by);
		tvComment = (TextView) findViewById(R.id.tv_comment);
		viewpager = (ViewPager) findViewById(R.id.pager_new_main);
		mTabLine = (ImageView) findViewById(R.id.iv_scoll_bar);
		tvBottomDoctor = (TextView) findViewById(R.id.tv_doctor_bottom);
		tvSumPrice = (TextView) findViewById(R.id.tv_sum_price);
		tvUserName = (TextView) findViewById(R.id.tv_username);
		tvSex = (TextView) findViewById(R.id.tv_sex);
		tvAge = (TextView) findViewById(R.id.tv_age);
		tvAddTime = (TextView) findViewById(R.id.tv_add_time);
		tvZhenDuan = (TextView) findViewById(R.id.tv_zhenduan);
		tvYiZhu = (TextView) findViewById(R.id.tv_yizhu);
		layoutTables = (LinearLayout) findViewById(R.id.layout_table);
		// Weight 1.0 on every tab lets the tabs share the row's spare width equally.
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
		listOne = new ArrayList<RecipelDetailsEntity>();
		listTwo = new ArrayList<RecipelDetailsEntity>();
		listThree = new ArrayList<RecipelDetailsEntity>();
	}
	private void setdoctorInfo() {
		// For recipe type 1 the pay-status string decides, and 1 means paid. For other types a
		// charge flag of T means paid. Paid gives paystatus 0 and anything else gives 1; for
		// example, type 2 with flag F gives 1 and shows the continue-payment button.
		if(Recdate.getStrrecipeType().equals("1")){
			if(Recdate.getStrpaystatus().equals("1")){
				paystatus = 0;
			}else{
				paystatus = 1;
			}
		}else{
			if(Recdate.getStrchrgflag().equals("T")){
				paystatus = 0;
			}else{
				paystatus = 1;
			}
		}
		
		// Age is computed from the birth string. If that throws, the stack trace is printed and
		// the age text keeps whatever the layout set.
		if(ZalraVelUtils.isNotEmpty(user.getStrBirth())){
			try {
				int age = ZalraVelUtils.getAge(user.getStrBirth());
				tvAge.setText(age + "岁");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			tvAge.setText("——");
		}
		// Diagnosis and advice come from the first entry after sorting, which is the highest class
		// from 1 to 3 when one is present.
		if (reclist != null && reclist.size() > 0) {
			tvZhenDuan.setText("诊断："+reclist.get(0).getStrDiagName());
		}
		if (reclist != null && reclist.size() > 0) {
			tvYiZhu.setText("医嘱："+reclist.get(0).getStrNote());
		}
		if (ZalraVelUtils.isNotEmpty(doctor.getStrDoctorName())) {
			tvBottomDoctor.setText("医师："+doctor.getStrDoctorName());
		}
		tvSumPrice.setText("￥："+recipelTotal);
		if (ZalraVelUtils.isNotEmpty(user.getStrUserName())) {
			tvUserName.setText(user.getStrUserName());
		} else {
			tvUserName.setText("——");
		}

		// Sex 2 or the female character shows female; every other value shows male.
		if (user.getStrSex().equals("2") || user.getStrSex().equals("女")) {
			tvSex.setText("女");
		} else {
			tvSex.setText("男");
		}
		if(ZalraVelUtils.isNotEmpty(strRecDate)){
			tvAddTime.setText(strRecDate);
		}else{
			tvAddTime.setText("——");
		}
		if (paystatus == 1) {
			btMoreBy.setBackgroundResource(R.drawable.icon_prescribe_pay_btn);
			btMoreBy.setText("继续付款");
		} else {
			btMoreBy.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	protected void onStart() {
		// Runs on every start, including a return from SuiFangActivity, so the follow-up count on
		// tvComment is fetched again; the answer arrives as request code 10033.
		super.onStart();
		new Thread() {
			public void run() {
				network.getChufangCommentList(RegNo);
			}
		}.start();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onClick(View v) {
		if (v == btBack) {
			// Notifies the list fragment's handler, when one exists, before this screen closes.
			if (PrescribeListFragment.handler != null)
				PrescribeListFragment.handler.sendEmptyMessage(10);
			this.finishActivity();
		} else if (v == tvComment) {
			// Opens the follow-up screen for this prescription, keyed by RegNo under the extra
			// mid.
			Intent intent = new Intent(context, SuiFangActivity.class);
			intent.putExtra("mid", RegNo);
			context.startActivity(intent);
		} else if (v == btMoreBy) {

			if (paystatus == 1) {// 显示字体为继续付款
				Intent intent = new Intent(context, OrderPayActivity.class);
				intent.putExtra("regno", RegNo);
				intent.putExtra("strQty", strQty);
				intent.putExtra("strCityName", strCityName);
				intent.putExtra("strTotal", recipelTotal);
				intent.putExtra("mecid", doctor.getStrmecid());
				context.startActivity(intent);
			} else {
				// A paid prescription opens the reorder dialog over the current entries; its
				// confirmation returns through prescribeBy.
				dialogMoreBy = new PrescribeDialogBy(context);
				dialogMoreBy.setPrescribeDialogBy(this);
				dialogMoreBy.ShowAtView(reclist);
			}
		} else if (v == btDingdanzuizong) {
			// The tracking page address carries RegNo and MecId as query parameters and is shown
			// in WebViewActivity.
			String url = "http://gst.example/upload/html/enumbertracking.php?reg_no=" + this.RegNo + "&mecid=" + this.MecId;
			Intent intent = new Intent(context, WebViewActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", "处方订单跟踪");
			context.startActivity(intent);
		}

	}

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		// args[0] holds the status for every request code handled here, and 0 means success. On
		// failure, 10048 and 10047 show args[1] in a toast, while 10033 resets the count to 0.
		int status = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10033://随访
			if (status == 0) {
				ArrayList<SuifangEntity> suifanglist = (ArrayList<SuifangEntity>) result.args[1];
				tvComment.setText("随访(" + suifanglist.size() + ")");
			} else {
				tvComment.setText("随访(0)");
			}
			break;
		case 10048://创建处方
			if (status == 0) {
				// The registration number returned by the server, not RegNo, is passed on, so
				// payment targets the newly created prescription.
				String regno = result.args[1].toString();
				Intent intent = new Intent(context, OrderPayActivity.class);
				intent.putExtra("regno", regno);
				intent.putExtra("strTotal", recipelTotal);
				intent.putExtra("mecid", doctor.getStrmecid());
				context.startActivity(intent);
			} else {
				showToast(result.args[1].toString());
			}
			break;
		case 10047:
			if (status == 0) {
				// args[1] to args[7] arrive in a fixed order: entries, doctor, user, total, record
				// date, quantity and the pay-status record. Sorting before setdata makes the tab
				// order follow the sorted list.
				reclist = (ArrayList<RecIdEntity>) result.args[1];
				Collections.sort(reclist, new ItemClassComparator());//排序
				doctor = (ChuFangDoctorEntity) result.args[2];
				doctorid = doctor.getStrdrcode();
				user = (ChuFangUserEntity) result.args[3];
				recipelTotal = result.args[4].toString();
				strRecDate=result.args[5].toString();
				qty = result.args[6].toString();
				Recdate =(RecdateEntity)result.args[7];
				// setdoctorInfo runs before setdata. Both need the fields just assigned, and
				// setdoctorInfo sets the paystatus that the bottom button depends on.
				setdoctorInfo();
				setdata();
			} else {
				showToast(result.args[1].toString());
			}
			break;
		}
	}

   /**
    * Orders classes 3, 2, 1 in descending order and puts any class above 3 after them, with such
    * classes ranked equal. For example, classes 1, 5, 3, 2 sort to 3, 2, 1, 5. Collections.sort is
    * stable, so equal classes keep their arrival order. A non-numeric class makes parseInt throw
    * NumberFormatException.
    */
   public class ItemClassComparator implements Comparator<RecIdEntity> {	//排序
		@Override
		public int compare(RecIdEntity o1, RecIdEntity o2) {
			String strItemClass1 = o1.getStrClass();
			String strItemClass2 = o2.getStrClass();
			Integer iItemClass1 = Integer.parseInt(strItemClass1);
			Integer iItemClass2 = Integer.parseInt(strItemClass2);
			if (iItemClass1 > 3 && iItemClass2 > 3) {
				return 0;
			}else if (iItemClass1 > 3) {
				return 1;
			}else if (iItemClass2 > 3) {
				return -1;
			}else {
				// Reversed subtraction puts the larger class first.
				return iItemClass2 - iItemClass1;
			}
		}

	}
	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {

	}

	@Override
	public void prescribeBy(boolean[] select) {
		send();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		// Before data arrives tables is unset, so scrolling must not touch it.
		if (page == 0) {
			return;
		}
		int[] location = new int[2];
		// Moves the tab line under the tab at currentIndex, using the tab's on-screen x as the
		// left margin and its width as the line width.
		tables[currentIndex].getLocationOnScreen(location);
		int x = location[0];
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
		lp.leftMargin = x;
		lp.width = tables[currentIndex].getWidth();
		mTabLine.setLayoutParams(lp);
	}

	@Override
	public void onPageSelected(int index) {
		// updateButton runs before currentIndex changes; onPageScrolled later places the line
		// using the new currentIndex.
		updateButton(index);
		currentIndex = index;
	}

	private void updateButton(int index) {
		// Clears every tab and then selects one, so exactly one tab is selected; index must lie
		// within tables.
		for (int i = 0; i < tables.length; i++) {
			tables[i].setSelected(false);
		}
		tables[index].setSelected(true);
	}

	private void send() {
		// Builds the envelope: status and message, then data holding patientinfo with one object,
		// postClRecipe with one header per class present, and postClRecentry with the item rows.
		json = new JsonObject();
		json.addProperty("status", "0");
		json.addProperty("message", "success");
		JsonArray DoctorJsonArr = new JsonArray();
		JsonObject DoctorJson = new JsonObject();
		// The patient object takes the doctor's organization and city codes but the user's name,
		// birth and phone.
		DoctorJson.addProperty("comm_code", doctor.getStrmecid());
		DoctorJson.addProperty("city_code", doctor.getStrcitycode());
		DoctorJson.addProperty("name", user.getStrUserName());
		// Male or 1 maps to sex 1; every other value maps to 2.
		if (user.getStrSex().equals("男") || user.getStrSex().equals("1")) {
			DoctorJson.addProperty("sex", "1");
		} else {
			DoctorJson.addProperty("sex", "2");
		}

		DoctorJson.addProperty("birth", user.getStrBirth());
		DoctorJson.addProperty("cont_tel", user.getStrmobile());
		DoctorJsonArr.add(DoctorJson);

		JsonArray postClRecentryJsonArr = new JsonArray();

		boolean isThreee = false;
		boolean isTwo = false;
		boolean isOne = false;
		int i;
		// The flags record which of classes 1, 2 and 3 occur in reclist; several entries of one
		// class still yield a single header.
		for (i = 0; i < reclist.size(); i++) {
			RecIdEntity rec = reclist.get(i);
			if (rec.getStrClass().equals("3")) {
				isThreee = true;
			} else if (rec.getStrClass().equals("2")) {
				isTwo = true;
			} else if (rec.getStrClass().equals("1")) {
				isOne = true;
			}
		}
		JsonObject postClRecentryJson;
		// Headers are appended in class order 3, 2, 1. Each one puts doctorid in the operator,
		// department and doctor fields and uses qty plus the first entry's note and diagnosis.
		// reclist.get(0) is in range because a flag is set only when reclist has an entry.
		if (isThreee == true) {
			postClRecentryJson = new JsonObject();
			postClRecentryJson.addProperty("comm_code", doctor.getStrmecid());
			postClRecentryJson.addProperty("city_code", doctor.getStrcitycode());
			postClRecentryJson.addProperty("pid", user.getStrmobile());
			postClRecentryJson.addProperty("qty", qty);
			postClRecentryJson.addProperty("oper_code", doctorid);
			postClRecentryJson.addProperty("dept_code", doctorid);
			postClRecentryJson.addProperty("dr_code", doctorid);
			postClRecentryJson.addProperty("class", 3);
			postClRecentryJson.addProperty("note", reclist.get(0).getStrNote());
			postClRecentryJson.addProperty("diag_name", reclist.get(0).getStrDiagName());
			postClRecentryJsonArr.add(postClRecentryJson);
		}
		if (isTwo == true) {
			postClRecentryJson = new JsonObject();
			postClRecentryJson.addProperty("comm_code", doctor.getStrmecid());
			postClRecentryJson.addProperty("city_code", doctor.getStrcitycode());
			postClRecentryJson.addProperty("pid", user.getStrmobile());
			postClRecentryJson.addProperty("qty", qty);
			postClRecentryJson.addProperty("oper_code", doctorid);
			postClRecentryJson.addProperty("dept_code", doctorid);
			postClRecentryJson.addProperty("dr_code", doctorid);
			postClRecentryJson.addProperty("class", 2);
			postClRecentryJson.addProperty("note", reclist.get(0).getStrNote());
			postClRecentryJson.addProperty("diag_name", reclist.get(0).getStrDiagName());
			postClRecentryJsonArr.add(postClRecentryJson);

		}
		if (isOne == true) {
			postClRecentryJson = new JsonObject();
			postClRecentryJson.addProperty("comm_code", doctor.getStrmecid());
			postClRecentryJson.addProperty("city_code", doctor.getStrcitycode());
			postClRecentryJson.addProperty("pid", user.getStrmobile());
			postClRecentryJson.addProperty("qty", qty);
			postClRecentryJson.addProperty("oper_code", doctorid);
			postClRecentryJson.addProperty("dept_code", doctorid);
			postClRecentryJson.addProperty("dr_code", doctorid);
			postClRecentryJson.addProperty("class", 1);
			postClRecentryJson.addProperty("note", reclist.get(0).getStrNote());
			postClRecentryJson.addProperty("diag_name", reclist.get(0).getStrDiagName());
			postClRecentryJsonArr.add(postClRecentryJson);
		}

		JsonArray chufangJsonArr = new JsonArray();
		// row_no is shared by the three loops, so numbering continues across classes; for example,
		// two class-3 items and one class-2 item get rows 1, 2 and 3.
		int row_no = 1;
		for (i = 0; i < listThree.size(); i++) {
			JsonObject chufangJson = new JsonObject();
			chufangJson.addProperty("stritemcls", "3");
			chufangJson.addProperty("strsmallunit", listThree.get(i).getStrSmallUnit());// 规格1
			chufangJson.addProperty("comm_code", doctor.getStrmecid());
			chufangJson.addProperty("city_code", doctor.getStrcitycode());
			chufangJson.addProperty("row_no", row_no);
			chufangJson.addProperty("item_code", listThree.get(i).getStrItemCode());
			chufangJson.addProperty("stritemname", listThree.get(i).getStrItemName());
			chufangJson.addProperty("dosage", listThree.get(i).getStrDosage());// 剂量
			chufangJson.addProperty("dire_code", listThree.get(i).getStrDireName());// 使用说明
			chufangJson.addProperty("dose", qty);// 总剂数=数量
			chufangJson.addProperty("fry_code", listThree.get(i).getStrGroupNo());// 付数=组号
			chufangJson.addProperty("oral_code", listThree.get(i).getStrDireName());// 途径=单次煎服
			chufangJson.addProperty("freq_code", qty);// 频率=单次剂数=数量
			chufangJson.addProperty("days", "1");// 天数
			chufangJson.addProperty("qty", qty);// 中药固定
			chufangJson.addProperty("small_qty", qty);// 西药特有
			chufangJson.addProperty("price", listThree.get(i).getStrPrice());
			chufangJson.addProperty("total", listThree.get(i).getStrTotal());
			
			chufangJsonArr.add(chufangJson);
			row_no++;
		}
		for (i = 0; i < listTwo.size(); i++) {
			JsonObject chufangJson = new JsonObject();
			chufangJson.addProperty("stritemcls", "2");
			chufangJson.addProperty("strsmallunit", listTwo.get(i).getStrSmallUnit());// 规格1
			chufangJson.addProperty("comm_code", doctor.getStrmecid());
			chufangJson.addProperty("city_code", doctor.getStrcitycode());
			chufangJson.addProperty("row_no", row_no);
			chufangJson.addProperty("item_code", listTwo.get(i).getStrItemCode());
			chufangJson.addProperty("stritemname", listTwo.get(i).getStrItemName());
			chufangJson.addProperty("dosage", listTwo.get(i).getStrDosage());// 剂量
			chufangJson.addProperty("dire_code", listTwo.get(i).getStrDireName());// 使用说明
			chufangJson.addProperty("dose", qty);// 总剂数=数量
			chufangJson.addProperty("fry_code", listTwo.get(i).getStrGroupNo());// 付数=组号
			chufangJson.addProperty("oral_code", listTwo.get(i).getStrDireName());// 途径=单次煎服
			chufangJson.addProperty("freq_code", qty);// 频率=单次剂数=数量
			chufangJson.addProperty("days", "1");// 天数
			chufangJson.addProperty("qty", qty);// 中药固定
			chufangJson.addProperty("small_qty", qty);// 西药特有
			chufangJson.addProperty("price", listTwo.get(i).getStrPrice());
			chufangJson.addProperty("total", listTwo.get(i).getStrTotal());
			
			chufangJsonArr.add(chufangJson);
			row_no++;
			
		}
		for (i = 0; i < listOne.size(); i++) {
			JsonObject chufangJson = new JsonObject();
			chufangJson.addProperty("stritemcls", "1");
			chufangJson.addProperty("strsmallunit", listOne.get(i).getStrSmallUnit());// 规格1
			chufangJson.addProperty("comm_code", doctor.getStrmecid());
			chufangJson.addProperty("city_code", doctor.getStrcitycode());
			chufangJson.addProperty("row_no", row_no);
			chufangJson.addProperty("item_code", listOne.get(i).getStrItemCode());
			chufangJson.addProperty("stritemname", listOne.get(i).getStrItemName());
			chufangJson.addProperty("dosage", listOne.get(i).getStrDosage());// 剂量
			chufangJson.addProperty("dire_code", listOne.get(i).getStrDireName());// 使用说明
			chufangJson.addProperty("dose", qty);// 总剂数=数量
			chufangJson.addProperty("fry_code", listOne.get(i).getStrGroupNo());// 付数=组号
			chufangJson.addProperty("oral_code", listOne.get(i).getStrDireName());// 途径=单次煎服
			chufangJson.addProperty("freq_code", qty);// 频率=单次剂数=数量
			chufangJson.addProperty("days", "1");// 天数
			chufangJson.addProperty("qty", qty);// 中药固定
			chufangJson.addProperty("small_qty", qty);// 西药特有
			chufangJson.addProperty("price", listOne.get(i).getStrPrice());
			chufangJson.addProperty("total", listOne.get(i).getStrTotal());
			
			chufangJsonArr.add(chufangJson);
			row_no++;
		}

		JsonObject chufangdata = new JsonObject();
		chufangdata.add("patientinfo", DoctorJsonArr);
		chufangdata.add("postClRecipe", postClRecentryJsonArr);
		chufangdata.add("postClRecentry", chufangJsonArr);
		chufangdata.addProperty("totlepages", "");
		json.add("data", chufangdata);

		// A fresh Network is built for this call, and the JSON is serialized on the worker thread.
		// The server's answer arrives as request code 10048.
		final Network network = new Network(this);
		new Thread() {
			@Override
			public void run() {
				network.createChufang(doctor.getStrcitycode(),json.toString());
			}

		}.start();
	}

}
