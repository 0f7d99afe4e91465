/*
 * Builds a form for finding doctors by date. The user picks a hospital and a start and end date
 * from dialogs and may type a doctor name. When the view is created, the hospital list is fetched
 * on a background thread and, if it is non-empty, published to MainActivity.hospitals. On submit,
 * the form is checked and findDoctor runs on another thread. Both replies come back through
 * onNetworkSuccess and are told apart by request code. A non-empty doctor result is stored in the
 * static findDoctorList before DoctorForDateListActivity is started.
 */
package com.melretra.ozooapp.zalravel.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseFragment;
import com.melretra.app.BaseNetwork;
import com.melretra.app.pull.PullToRefreshLayout;
import com.melretra.ozooapp.zalravel.MainActivity;
import com.melretra.ozooapp.zalravel.entity.DoctorEntity;
import com.melretra.ozooapp.zalravel.entity.HospitalEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 按日期选择挂号
 */
public class ForDateGuahaoFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener,View.OnClickListener
,GuahaoDialogSelectHos.GuahaoHosSelectListener,GuahaoDialogSelectDate.GuahaoDialogSelectDateListener,BaseNetwork.NetworkListener{
	
	/**
	 * Type codes passed to the date dialog: 1 selects the start-date label and 2 selects the
	 * end-date label in dateSelect.
	 */
	private static final int StartTime=1;
	private static final int EndTime=2;
	
	private BaseActivity context;
	private LinearLayout  btSelectHospital, btSelectStartDate, btSelectEndDate, btSelectDocterName;
	private GuahaoDialogSelectHos hosSelectDialog;
	private GuahaoDialogSelectDate dateSelectDialog;
	private TextView tvHospital, tvStartDate, tvEndDate ,btSubmit;
	private EditText etDocterName;
	
	
	/**
	 * Assigned from a successful 10009 reply just before DoctorForDateListActivity is started;
	 * being static, it holds the last search result across fragment instances.
	 */
	public static ArrayList<DoctorEntity> findDoctorList;
	/**
	 * Two separate instances: netwrok is created once in getdata for the hospital list, and
	 * network is recreated on every search.
	 */
	private Network netwrok,network;
	/**
	 * cityCode and mecid are set only by hosSelect and are what search sends; the hospital label
	 * text is only checked for being non-empty.
	 */
	private String cityCode;
	private String hoppital;
	private String startDate;
	private String endDate;
	private String mecid;
	private String DoctorName;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		context = getBaseActivity();
		View view = inflater.inflate(R.layout.fragment_guahao_for_date, null);
		btSelectHospital=(LinearLayout) view.findViewById(R.id.layout_select_hos);
		btSelectStartDate=(LinearLayout) view.findViewById(R.id.layout_select_start_date);
		btSelectEndDate=(LinearLayout) view.findViewById(R.id.layout_select_end_date);
		btSelectDocterName=(LinearLayout) view.findViewById(R.id.layout_select_docter_name);
		tvHospital=(TextView) view.findViewById(R.id.tv_select_hos);
		tvStartDate=(TextView) view.findViewById(R.id.tv_select_start_date);
		tvEndDate=(TextView) view.findViewById(R.id.tv_select_end_date);
		btSubmit=(TextView) view.findViewById(R.id.bt_select_docter_submit);
		etDocterName=(EditText) view.findViewById(R.id.et_select_docter_name);
		
		// Both dialogs are built once per view and report back to this fragment through hosSelect
		// and dateSelect.
		hosSelectDialog=new GuahaoDialogSelectHos(context);
		hosSelectDialog.setGuahaoHosSelectListener(this);
		dateSelectDialog=new GuahaoDialogSelectDate(context);
		dateSelectDialog.setGuahaoDialogSelectDateListener(this);
		initlistener() ;
		// Runs last, so the listeners are in place before the hospital request starts.
		getdata();
		return view;
	}

	private void initlistener() {
		btSelectHospital.setOnClickListener(this);
		btSelectStartDate.setOnClickListener(this);
		btSelectEndDate.setOnClickListener(this);
		btSelectDocterName.setOnClickListener(this);
		btSubmit.setOnClickListener(this);
		
	}
	/**
	 * The request is made off the main thread; its result arrives in onNetworkSuccess under
	 * request code 10005.
	 */
	private void getdata() {
		netwrok=new Network(this,context);
		 new Thread(){
        	 @Override
        	 public void run() {
        		 netwrok.getHospitalList(null);
        	 }
         }.start();
	}
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// The pull and load-more gestures fetch nothing; each one finishes at once with code 0.
		pullToRefreshLayout.refreshFinish(0);

	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		pullToRefreshLayout.loadmoreFinish(0);

	}

	/**
	 * Reports a fixed count of 10 rows. getView inflates a fresh item_doctor layout for every
	 * position without reusing convertView and hides its heart button, so all rows look the same.
	 */
	class FindDocterAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 10;
		}
		@Override
		public Object getItem(int position) {
			return null;
		}
		@Override
		public long getItemId(int position) {
			return 0;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = View.inflate(context, R.layout.item_doctor, null);
			ImageButton sendMessage=(ImageButton) view.findViewById(R.id.ibtn_add_heart);
			sendMessage.setVisibility(View.GONE);
			return view;
		}
	}
	
	
	@Override
	public void onClick(View v) {
		if (v==btSelectHospital) {
			hosSelectDialog.ShowAtView();
		} else if (v==btSelectStartDate) {
			dateSelectDialog.ShowAtView(StartTime);
		} else if (v==btSelectEndDate) {
			dateSelectDialog.ShowAtView(EndTime);
		} else if (v==btSelectDocterName) {
		// Focusable is turned on and focus is requested first, so the soft keyboard opened just
		// below is attached to the doctor-name field.
		etDocterName.setFocusable(true);  
		etDocterName.setFocusableInTouchMode(true);  
		etDocterName.requestFocus();  
		etDocterName.requestFocusFromTouch();
		InputMethodManager inputManager = (InputMethodManager) etDocterName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(etDocterName, 0);
		} else if (v==btSubmit) {
		search();
		}
	}
	/**
	 * 查询
	 */
	private void search() {
		// All four inputs are read from the views at submit time, so whatever the labels show now
		// is what gets sent.
		hoppital=tvHospital.getText().toString();
		startDate=tvStartDate.getText().toString();
		endDate=tvEndDate.getText().toString();
		DoctorName=etDocterName.getText().toString();
		// Checks run in order (hospital, start date, end date) and stop at the first empty one
		// with a toast; the doctor name may be empty.
		if(!ZalraVelUtils.isNotEmpty(hoppital)){
			showToast("请选择医院");
			return;
		}
		if(!ZalraVelUtils.isNotEmpty(startDate)){
			showToast("请选择开始日期");
			return;
		}
		if(!ZalraVelUtils.isNotEmpty(endDate)){
			showToast("请选择结束日期");
			return;
		}
		// The loading dialog is closed either by the 10009 branch of onNetworkSuccess or by
		// onNetworkFail.
		context.showLoadingDialog(null);
		network=new Network(this,context);
		 new Thread(){
        	 @Override
        	 public void run() {
        		 network.findDoctor(cityCode, mecid, startDate, endDate, DoctorName);
        	 }
         }.start();
	}
	@Override
	public void hosSelect(String Mecid,String name,String cityCode) {
		this.cityCode=cityCode;
		tvHospital.setText(name);
		this.mecid=Mecid;
		
	}
	@Override
	public void dateSelect(int type, String time) {
		// Any type other than StartTime or EndTime is ignored and no label changes.
		switch (type) {
		case StartTime:
			tvStartDate.setText(time);
			break;
		case EndTime:
			tvEndDate.setText(time);
			break;

		default:
			break;
		}
		
	}


	/**
	 * Each page is one view from the list. instantiateItem adds that view at index 0 and returns
	 * the view itself as the key, which is why isViewFromObject compares by identity. destroyItem
	 * removes the view at the given position, and saveState keeps nothing.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		public List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mListViews.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(mListViews.get(arg1), 0);
			return mListViews.get(arg1);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		int requestCode = result.requestCode;
		// args[0] holds a numeric status where 0 means success; on failure args[1] carries the
		// message that gets toasted.
		int status = Integer.parseInt(result.args[0].toString());
		switch (requestCode) {
		case 10005:
			// 医院
			if (status == 0) {
				@SuppressWarnings("unchecked")
				ArrayList<HospitalEntity> hospitals=(ArrayList<HospitalEntity>) result.args[1];
				// An empty list leaves the earlier MainActivity.hospitals in place rather than
				// clearing it.
				if(hospitals.size()>0){
					MainActivity.hospitals=hospitals;
				}
			} else {
				showToast(result.args[1].toString());
			}
			break;
		case 10009:
			context.closeLoadingDialog();
			// 医生查询结果
			if (status == 0) {
				findDoctorList = (ArrayList<DoctorEntity>) result.args[1];
				// For example, three doctors open the list screen, while zero doctors show a toast
				// and the user stays on the form.
				if(findDoctorList.size()>0){
					context.startActivity(DoctorForDateListActivity.class);
				}else{
					showToast("没有查询到");
				}
			} else {
				showToast(result.args[1].toString());
			}
			break;
		default:
			break;
		}

	}
	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
		// The dialog is closed for every failure, but only a failed doctor search (10009) shows a
		// toast; a failed hospital fetch fails silently.
		context.closeLoadingDialog();
		switch (error.requestCode) {
		case 10009:
			showToast("网络连接失败，请检查！");
			break;
		 default:
             break;
		}
		
	}
}
