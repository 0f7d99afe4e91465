/*
 * Shows a pageable list of doctors fetched from the network, with pull-to-refresh and load-more.
 * Creating the view reads the list type and city code, wires the listeners, installs a handler and
 * starts a request for page 1 on a background thread. Results come back through onNetworkSuccess
 * or onNetworkFail. These use the isPull and isLoad flags to end the matching spinner and then
 * replace the list, append a page or roll back the page number. The inner adapter draws each
 * doctor row and opens the detail screen on tap, and a static handler lets code outside the
 * fragment ask for a reload with message 115.
 */
package com.melretra.ozooapp.zalravel.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseFragment;
import com.melretra.app.BaseNetwork;
import com.melretra.app.pull.PullToRefreshLayout;
import com.melretra.ozooapp.zalravel.entity.DoctorEntity;
import com.melretra.ozooapp.zalravel.entity.DoctorInfoEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.view.main.GuShengYiXunActivity;
import com.melretra.ozooapp.zalravel.widget.SpListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FindJusticeExamineDoctorFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener,SpListView.SpListItemSelectResultListener,View.OnClickListener,BaseNetwork.NetworkListener {
	
	/**
	 * Static so code outside this fragment can post to it. It points at ownHandler while the view
	 * exists and is cleared in onDestroyView.
	 */
	public static Handler handler;
	private Handler ownHandler;
	private  ListView listview;
	private LinearLayout SelectHead;
	private ArrayList<DoctorInfoEntity> doctors;
	/** pullto刷新自定义View **/
	private	PullToRefreshLayout ScollLayout;
	/**
	 * isPull marks a request for a fresh first page (refresh, city change or handler reload), and
	 * isLoad marks a load-more. Each is cleared when the matching response or failure arrives.
	 */
	private boolean isPull,isLoad;
	private TextView tvSelectHospital;
	private TextView tvSelectSort;
	private BaseActivity mContext;
	private View layout;
	private Network network;
	private SpListView spView;
	/**
	 * The same option list is handed to both filter popups by onClick.
	 */
	String[] arr = {"北京", "上海", "月球","昌平区" };
	int doctor_list_type;
	private String doctortype="001";
	private String cityCode="020";
	/**
	 * Page index starting at 1, sent with each request. pageSize sets how many doctors one page
	 * asks for.
	 */
	private int pageNum=1;
	private int pageSize=5;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mContext=getBaseActivity();
		 View view=inflater.inflate(R.layout.fragment_all_doctor,null);
		 ScollLayout=(PullToRefreshLayout) view.findViewById(R.id.scroll_layout_find_docter);
		 ScollLayout.setOnRefreshListener(this);
		 layout = (LinearLayout) view.findViewById(R.id.layout);
		 listview=(ListView) view.findViewById(R.id.lv_find_docter);
		 SelectHead=(LinearLayout)view.findViewById(R.id.select_head);
		 SelectHead.setVisibility(View.GONE);
		 tvSelectHospital=(TextView) view.findViewById(R.id.tv_docter_for_all_hospital);
		 tvSelectSort=(TextView) view.findViewById(R.id.tv_docter_for_sort);
		 spView=new SpListView(mContext);
		 spView.setSpListItemSelectResultListener(this);
		 // The fragment must be created with an Integer under doctor_list_type, because the cast
		 // unboxes the value and a missing one fails here.
		 doctor_list_type=(Integer) getArguments().get("doctor_list_type");
		 // Replaces the default city code with the one held statically by the activity.
		 cityCode=GuShengYiXunActivity.mCityCode;
		 initlistener();
		 inithandler();
		 getdata();
		return view;
	}
	@SuppressLint("HandlerLeak")
	private void inithandler() {
		// Both fields hold the same instance, so onDestroyView can tell whether the static field
		// still belongs to this fragment before clearing it.
		handler=ownHandler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Message 115 reloads from page 1 as a refresh, so isPull makes the response path
				// call refreshFinish and replace the list.
				case 115:
					network=new Network(FindJusticeExamineDoctorFragment.this,mContext);
					isPull=true;
					pageNum=1;
					getdata();
					break;

				}
			}
		};
	}
	@Override
	public void onDestroyView() {
		if (ownHandler != null) {
			// Dropping queued messages stops a pending reload from running after the views are
			// gone.
			ownHandler.removeCallbacksAndMessages(null);
			// Clears the static field only if no other instance has replaced it since.
			if (handler == ownHandler) {
				handler = null;
			}
			ownHandler = null;
		}
		super.onDestroyView();
	}
	/**获取数据**/
	private void getdata() {
		// A new Network with this fragment as listener is made for each request. The call runs off
		// the main thread with the current pageNum, pageSize, doctortype and cityCode, and its
		// outcome reaches onNetworkSuccess or onNetworkFail.
		network=new Network(this,mContext);
		new Thread(){
			public void run() {
				network.getGushengYiXunNew(pageNum,pageSize,doctortype,cityCode);
			};	
		}.start();
	}

	/**城市点击接口**/
	public void selectCity(String pCityCode,String pCityName){
		// Switching city restarts from page 1 and treats the response as a refresh, so the list is
		// replaced.
		cityCode=pCityCode;
	network=new Network(this,mContext);
			isPull=true;
			pageNum=1;
			getdata();
	}

	private void initlistener() {
		tvSelectHospital.setOnClickListener(this);
		tvSelectSort.setOnClickListener(this);
	}
	private void setdata() {
		// A fresh adapter shows the current doctors list from the top.
		adapter=new FindDocterAdapter();
		listview.setAdapter(adapter);	
	}
	/**Pull刷新事件**/
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		isPull=true;
		pageNum=1;
		getdata();
	}
	/**Pull加载事件**/
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Example: with page 2 shown, load-more asks for page 3, and if that fails pageNum returns
		// to 2. With no list yet, pageNum is left as is and the page that comes back starts the
		// list.
		isLoad=true;
		// The page number advances before the request when a list is already shown, so the
		// response is treated as an append.
		if(doctors!=null){
			pageNum++;
		}
		getdata();
	}

	/**点击接口**/
	@Override
	public void SelectResult(int index, String name, int type) {

	}

	@Override
	public void onClick(View v) {
		if(v==tvSelectHospital){
			// Both filters pass the same options, and only the flag tells them apart.
			setSplistDataAndShow(20002, arr);	
		}else if(v==tvSelectSort){
			setSplistDataAndShow(20004, arr);	
		}
	}
	/**显示筛选框**/
	private void setSplistDataAndShow(int flag, String[] arr) {
		// An open popup is closed before setData shows it again, anchored to layout.
		if(spView.isShowing()){
			spView.dismiss();
		}
		spView.setData(arr, flag, layout);	
	}

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		// The refresh spinner is closed before the status is read, so it stops whatever the status
		// turns out to be.
		if(isPull){
			ScollLayout.refreshFinish(0);
			isPull = false;
		}
				// args[0] holds the status. 0 means args[1] is the page of doctors, and any other
				// value means args[1] is a message. A non-numeric status throws here.
				int  status=Integer.parseInt(result.args[0].toString());
				switch (result.requestCode) {
				case 10069:
					if(status==0){
						// When the request was a load-more, the new page is appended to the
						// current list, or starts it if none is shown yet. Otherwise the response
						// replaces the list and a new adapter is attached.
						if(isLoad){
							ScollLayout.loadmoreFinish(0);
							isLoad=false;
							ArrayList<DoctorInfoEntity> morelist=(ArrayList<DoctorInfoEntity>) result.args[1];
							if(doctors==null){
								doctors=morelist;
								setdata();
							}else{
								doctors.addAll(morelist);
								adapter.notifyDataSetChanged();
							}
						}else{
							doctors=(ArrayList<DoctorInfoEntity>) result.args[1];
							setdata();
						}
					
					}else{
						// A failed load-more undoes its page increment so the next try asks for
						// the same page, e.g. 3 goes back to 2. The value never drops below 1.
						if(isLoad){
							ScollLayout.loadmoreFinish(0);
							isLoad=false;
							if(pageNum>1){
								pageNum--;
							}
						}else{
							// A failed refresh empties the list through a new adapter and shows
							// the message that came back.
							doctors=new ArrayList<DoctorInfoEntity>();
							setdata();
							showToast(result.args[1].toString());	
						}
					
					}
					break;
				}
	}

	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
		if(isPull){
			ScollLayout.refreshFinish(0);
			isPull = false;
		}
		// A failed load-more only stops its spinner. Other failures show a toast.
		if (isLoad) {
			ScollLayout.loadmoreFinish(0);
			isLoad = false;
			// The same rollback as on the response path, so a retried load-more asks for the page
			// that failed.
			if (pageNum > 1) {
				pageNum--;
			}
		}else{
			switch(error.requestCode){
			case 10069:
				showToast("网络连接失败，请检查！");
				break;
			}
		}	
	}
	/**
	 * Created by setdata. The append path calls notifyDataSetChanged on it, which relies on
	 * setdata having run at least once.
	 */
	FindDocterAdapter adapter;
	class FindDocterAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Reads the fragment's doctors field directly, so the count follows whatever list is
			// currently stored there.
			return doctors.size();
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
			ViewHolder holder=null;
			// Rows are recycled: a holder is built once per inflated view and kept in its tag.
			if(convertView==null){
				holder=new ViewHolder();
				convertView=View.inflate(mContext, R.layout.item_gusheng_yixun_detail, null);
				holder.ivHead=(ImageView) convertView.findViewById(R.id.iv_docter_head);
				holder.tvDocterName=(TextView) convertView.findViewById(R.id.tv_docter_name);
				holder.tvDocterPosition=(TextView) convertView.findViewById(R.id.tv_docter_position);
				holder.tvDepartments=(TextView) convertView.findViewById(R.id.tv_docter_departments);
				holder.tvHospital=(TextView) convertView.findViewById(R.id.tv_docter_hospital);
				holder.tvDetail=(TextView) convertView.findViewById(R.id.tv_docter_deatil);
				holder.tvHasNum=(TextView) convertView.findViewById(R.id.tv_finish_guahao);
				holder.tvPicre = (TextView) convertView.findViewById(R.id.tv_price);
				holder.ivShare=(ImageView) convertView.findViewById(R.id.iv_share);
				holder.ivShare.setImageResource(R.drawable.bg_justice_examine);
				convertView.setTag(holder);
			}else{
				holder=(ViewHolder) convertView.getTag();
			}
			final DoctorInfoEntity entity=doctors.get(position);
			// A missing photo falls back to the empty head icon, and each empty text field below
			// shows a dash placeholder.
			if(ZalraVelUtils.isNotEmpty(entity.strdoctorphoto)){
				ImageLoader.getInstance().displayImage(entity.strdoctorphoto, holder.ivHead,
						mContext.getDefaultImageOptions(R.drawable.icon_docter_head_empty));
			}else{
				holder.ivHead.setImageResource(R.drawable.icon_docter_head_empty);
			}
			if(ZalraVelUtils.isNotEmpty(entity.mecsname)){
				holder.tvHospital.setText(entity.mecsname);
			}else{
				holder.tvHospital.setText("——");
			}
			if(ZalraVelUtils.isNotEmpty(entity.title)){
				holder.tvDocterPosition.setText(entity.title);
			}else{
				holder.tvDocterPosition.setText("——");
			}
			if(ZalraVelUtils.isNotEmpty(entity.doctorname)){
				holder.tvDocterName.setText(entity.doctorname);
			}else{
				holder.tvDocterName.setText("——");
			}
			if(ZalraVelUtils.isNotEmpty(entity.departments)){
				holder.tvDepartments.setText(entity.departments);	
			}else{
				holder.tvDepartments.setText("——");
			}
			if(ZalraVelUtils.isNotEmpty(entity.expertise)){
				holder.tvDetail.setText("【擅长】"+entity.expertise);	
			}else{
				holder.tvDetail.setText("——");
			}
			if(ZalraVelUtils.isNotEmpty(entity.doctorprice)){
				holder.tvPicre.setText("图文咨询 "+entity.doctorprice+"元");	
			}else{
				holder.tvPicre.setText("图文咨询 0元");
			}
			// This always overwrites the price label set just above. strisconsult "1" with a
			// consult price other than empty or "0" shows that price, and every other case shows
			// the not-open text.
			if (entity.strisconsult != null && entity.strisconsult.equals("1")) {
				if (ZalraVelUtils.isNotEmpty(entity.strconsultprice) && !entity.strconsultprice.equals("0")) {
					holder.tvPicre.setText("图文咨询("+entity.strconsultprice+"元)");
				} else {
					holder.tvPicre.setText("【图文咨询 暂未开通】");
				}
			} else if (entity.strisconsult != null && entity.strisconsult.equals("2")) {
				holder.tvPicre.setText("【图文咨询 暂未开通】");
			} else {
				holder.tvPicre.setText("【图文咨询 暂未开通】");
			}
			// Any visits_counts other than empty or "0" counts as having slots and gets the
			// highlighted badge.
			if(ZalraVelUtils.isNotEmpty(entity.visits_counts) && !entity.visits_counts.equals("0")){
				holder.tvHasNum.setBackgroundResource(R.drawable.icon_bg_has_num);
				holder.tvHasNum.setText("有号");
			}else{
				holder.tvHasNum.setBackgroundResource(R.drawable.corners_button_gray);
				holder.tvHasNum.setText("无号");
			}
			// The listener is set again on each bind, so a recycled row opens the doctor it now
			// shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					DoctorEntity entityDoctor=new DoctorEntity();
					entityDoctor.setDoctorId(entity.doctorid);
					entityDoctor.setMecid(entity.mecid);
					entityDoctor.setDoctorName(entity.doctorname);
					entityDoctor.setDoctorPhoto(entity.strdoctorphoto);
					entityDoctor.setDepartments(entity.departments);
					entityDoctor.setStrconsultprice(entity.doctorprice);
					Intent intent = new Intent(mContext,
							DoctorDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("doctor",
							entityDoctor);
					// The detail screen gets the doctor as a Serializable together with IsFree set
					// to "1".
					bundle.putString("IsFree","1");
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			});
			return convertView;
		}
		class ViewHolder{
			TextView tvDepartments;
			TextView tvDetail;
			TextView tvDocterName;
			TextView tvDocterPosition;
			TextView tvHasNum;
			TextView tvPicre;
			ImageView ivHead;
			public ImageView ivShare;
			public TextView tvHospital;
		}
	}
	/**
	 * Pages over a fixed list of views. instantiateItem adds the view at a position to the pager
	 * and returns it as the key, and destroyItem removes it again. Saving and restoring state do
	 * nothing.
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
			// The key from instantiateItem is the view itself, so matching is by identity.
			return arg0 == (arg1);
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

}
