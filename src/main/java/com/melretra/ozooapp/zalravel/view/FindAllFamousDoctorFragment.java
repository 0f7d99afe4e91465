/*
 * Shows a paged, pull-to-refresh list of famous doctors for the current city, and opens a doctor
 * detail screen or a booking screen from each row. Each fetch goes through getdata, which builds a
 * fresh Network around this fragment (it implements the network listener callbacks below) and runs
 * the request on a background thread. The onNetworkSuccess and onNetworkFail callbacks then read
 * the shared flags isPull and isLoad, plus pageNum, to decide whether to replace the list, append
 * a page or undo the page step. Reloads from page 1 come from pull-to-refresh, from selectCity, or
 * from message 115 posted to the static handler.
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
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.melretra.ozooapp.zalravel.view.main.GuShengYiXunActivity;
import com.melretra.ozooapp.zalravel.widget.SpListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FindAllFamousDoctorFragment extends BaseFragment implements
		PullToRefreshLayout.OnRefreshListener, SpListView.SpListItemSelectResultListener, View.OnClickListener,
		BaseNetwork.NetworkListener {
    /**
     * Public and static, so code outside this fragment can post message 115 to force a reload.
     * onDestroyView clears it only while it still points at this fragment's own handler.
     */
    public static Handler handler;
    private Handler mHandler;
    private View layout;
    private BaseActivity mContext;
    private ListView listview;
    private LinearLayout SelectHead;
    private FindDocterAdapter adapter;
    private PullToRefreshLayout ScollLayout;
    /**
     * isPull marks a page-1 reload in flight and isLoad marks a load-more in flight. The network
     * callbacks read them to close the matching indicator and to choose between replacing and
     * appending, then reset them.
     */
    private boolean isPull, isLoad;
    private SpListView spView;
    private Network network;
    private TextView tvSelectHospital, tvSelectSort;
    private ArrayList<DoctorInfoEntity> doctors;
    String[] arr = new String[] { "北京", "上海", "月球", "昌平区"};
    private String doctortype = "002";
    private String cityCode = "020";
    /**
     * pageNum is 1-based and moves one step per load-more. With pageSize 5, two successful
     * load-mores after the first page leave pageNum at 3.
     */
    private int pageNum = 1, pageSize = 5;
    int doctor_list_type;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getBaseActivity();
        View view = inflater.inflate(R.layout.fragment_all_doctor, null);
        ScollLayout = (PullToRefreshLayout) view.findViewById(R.id.scroll_layout_find_docter);
        ScollLayout.setOnRefreshListener(this);
        layout = (LinearLayout) view.findViewById(R.id.layout);
        listview = (ListView) view.findViewById(R.id.lv_find_docter);
        SelectHead = (LinearLayout) view.findViewById(R.id.select_head);
        SelectHead.setVisibility(View.GONE);
        tvSelectHospital = (TextView) view.findViewById(R.id.tv_docter_for_all_hospital);
        tvSelectSort = (TextView) view.findViewById(R.id.tv_docter_for_sort);
        spView = new SpListView(mContext);
        spView.setSpListItemSelectResultListener(this);
        // The unboxing cast requires the arguments Bundle to exist and to carry an Integer under
        // doctor_list_type; a missing value throws here.
        doctor_list_type = (Integer) getArguments().get("doctor_list_type");
        // Replaces the "020" default with the city held statically in GuShengYiXunActivity before
        // the first fetch.
        cityCode=GuShengYiXunActivity.mCityCode;
        initlistener();
        inithandler();
        // On the first load both flags are false, so onNetworkSuccess treats the result as a full
        // replacement of the list.
        getdata();
        return view;
    }

	@SuppressLint("HandlerLeak")
	private void inithandler() {
		// Both fields point at the same Handler. mHandler keeps this fragment's own reference so
		// onDestroyView can tell whether the static field was since taken over by another
		// instance.
		handler = mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 刷新数据，重新加载第一页
				case 115:
					network = new Network(FindAllFamousDoctorFragment.this,
							mContext);
					isPull = true;
					pageNum = 1;
					getdata();
					break;
				}
			}
		};
	}

	/**
	 * The background thread reads pageNum, pageSize, doctortype and cityCode when it runs, so
	 * callers set the paging state and flags before calling this.
	 */
	private void getdata() {
		network = new Network(FindAllFamousDoctorFragment.this, mContext);
		new Thread() {
			@Override
			public void run() {
				network.getGushengYiXunNew(pageNum, pageSize, doctortype,
						cityCode);
			}
		}.start();
	}

	/**
	 * Switches the city and restarts from page 1 as a pull reload, so the result replaces the
	 * current list.
	 */
	public void selectCity(String pCityCode, String pCityName) {
		cityCode = pCityCode;
		network = new Network(FindAllFamousDoctorFragment.this, mContext);
		isPull = true;
		pageNum = 1;
		getdata();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mHandler != null) {
			// Drops pending messages, such as a queued 115, so none reach the fragment after its
			// views are gone.
			mHandler.removeCallbacksAndMessages(null);
			if (handler == mHandler) {
				handler = null;
			}
			mHandler = null;
		}
	}

	private void initlistener() {
		tvSelectHospital.setOnClickListener(this);
		tvSelectSort.setOnClickListener(this);
	}

	/**
	 * Builds a new adapter over the current doctors list. Callers assign doctors first, because
	 * getCount reads its size.
	 */
	private void setdata() {
		adapter = new FindDocterAdapter();
		listview.setAdapter(adapter);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		isPull = true;
		pageNum = 1;
		getdata();
	}

	/**
	 * Advances the page before fetching. If the request fails, the network callbacks step pageNum
	 * back so the same page is requested again next time.
	 */
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		isLoad = true;
		pageNum++;
		getdata();
	}

	@Override
	public void SelectResult(int index, String name, int type) {

	}

	@Override
	public void onClick(View v) {

		if (v == tvSelectHospital) {
			setSplistDataAndShow(20002, arr);
		} else if (v == tvSelectSort) {
			setSplistDataAndShow(20004, arr);
		}

	}

	/**
	 * Closes the popup if it is already open, then refills it with the given items and type,
	 * anchored to layout.
	 */
	private void setSplistDataAndShow(int type, String[] arr2) {
		if (spView.isShowing()) {
			spView.dismiss();
		}
		spView.setData(arr2, type, layout);
	}

	/**
	 * Renders each DoctorInfoEntity from doctors into a reusable row and wires two click targets:
	 * the row opens the detail screen, and the availability label opens booking.
	 */
	class FindDocterAdapter extends BaseAdapter {
		@Override
		public int getCount() {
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
			ViewHolder holder = null;
			// Views are looked up once per inflated row and reused through the tag. Every field
			// below is set on each call, because a recycled row still holds the previous doctor's
			// values.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext,
						R.layout.item_gusheng_yixun_detail, null);
				holder.ivHead = (ImageView) convertView
						.findViewById(R.id.iv_docter_head);
				holder.tvDocterName = (TextView) convertView
						.findViewById(R.id.tv_docter_name);
				holder.tvDocterPosition = (TextView) convertView
						.findViewById(R.id.tv_docter_position);
				holder.tvDepartments = (TextView) convertView
						.findViewById(R.id.tv_docter_departments);
				holder.tvHospital = (TextView) convertView
						.findViewById(R.id.tv_docter_hospital);
				holder.tvDetail = (TextView) convertView
						.findViewById(R.id.tv_docter_deatil);
				holder.tvHasNum = (TextView) convertView
						.findViewById(R.id.tv_finish_guahao);
				holder.tvPicre = (TextView) convertView
						.findViewById(R.id.tv_price);
				holder.ivShare = (ImageView) convertView
						.findViewById(R.id.iv_share);
				holder.ivShare.setImageResource(R.drawable.bg_famous_doctor);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final DoctorInfoEntity entity = doctors.get(position);
			// 医生头像
			if (ZalraVelUtils.isNotEmpty(entity.strdoctorphoto)) {
				ImageLoader.getInstance().displayImage(entity.strdoctorphoto,
						holder.ivHead,
						mContext.getDefaultImageOptions(R.drawable.icon_docter_head_empty));
			} else {
				holder.ivHead.setImageResource(R.drawable.icon_docter_head_empty);
			}
			// 医院名称
			if (ZalraVelUtils.isNotEmpty(entity.mecsname)) {
				holder.tvHospital.setText(entity.mecsname);
			} else {
				holder.tvHospital.setText("——");
			}
			// 医生职称
			if (ZalraVelUtils.isNotEmpty(entity.title)) {
				holder.tvDocterPosition.setText(entity.title);
			} else {
				holder.tvDocterPosition.setText("——");
			}
			// 医生名字
			if (ZalraVelUtils.isNotEmpty(entity.doctorname)) {
				holder.tvDocterName.setText(entity.doctorname);
			} else {
				holder.tvDocterName.setText("——");
			}
			// 科室
			if (ZalraVelUtils.isNotEmpty(entity.departments)) {
				holder.tvDepartments.setText(entity.departments);
			} else {
				holder.tvDepartments.setText("——");
			}
			// 专长
			if (ZalraVelUtils.isNotEmpty(entity.expertise)) {
				holder.tvDetail.setText("【擅长】" + entity.expertise);
			} else {
				holder.tvDetail.setText("——");
			}
			// 图文
			if (entity.strisconsult != null
					&& entity.strisconsult.equals("1")) {
				if (ZalraVelUtils.isNotEmpty(entity.strconsultprice)) {
					holder.tvPicre.setText("图文咨询" + "("
							+ entity.strconsultprice + "元)");
				}else{
					holder.tvPicre.setText("【图文咨询 暂未开通】");
				}
			}else if(entity.strisconsult != null
					&& entity.strisconsult.equals("2")){
				holder.tvPicre.setText("【图文咨询 暂未开通】");
			}else {
				holder.tvPicre.setText("【图文咨询 暂未开通】");
			}
			// 有号没号
			if (ZalraVelUtils.isNotEmpty(entity.visits_counts) && !entity.visits_counts.equals("0")) {
					holder.tvHasNum
							.setBackgroundResource(R.drawable.icon_bg_has_num);
					holder.tvHasNum.setText("有号");
			} else {
				holder.tvHasNum
						.setBackgroundResource(R.drawable.corners_button_gray);
				holder.tvHasNum.setText("无号");
			}
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Copies the fields the detail screen needs into a serializable DoctorEntity,
					// passed under the key doctor.
					DoctorEntity entityDoctor = new DoctorEntity();
					entityDoctor.setDoctorId(entity.doctorid);
					entityDoctor.setMecid(entity.mecid);
					entityDoctor.setDoctorName(entity.doctorname);
					entityDoctor.setDoctorPhoto(entity.strdoctorphoto);
					entityDoctor.setDepartments(entity.departments);
					entityDoctor.setDoctorprice(entity.doctorprice);
					entityDoctor.setStrisconsult(entity.strisconsult);
					entityDoctor.setStrconsultprice(entity.strconsultprice);
					Intent intent = new Intent(mContext,
							DoctorDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("doctor", entityDoctor);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			});
			holder.tvHasNum.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Booking needs a logged-in user: a null from checkLogin sends the user to the
					// login screen instead.
					if (UserUtils.checkLogin(mContext) == null) {
						mContext.startActivity(LoginActivity.class);
					}else{
					String strIsFree = null;
					DoctorEntity entityDoctor = new DoctorEntity();
					entityDoctor.setDoctorId(entity.doctorid);
					entityDoctor.setMecid(entity.mecid);
					entityDoctor.setDoctorName(entity.doctorname);
					entityDoctor.setDoctorPhoto(entity.strdoctorphoto);
					entityDoctor.setDepartments(entity.departments);
					entityDoctor.setDoctorprice(entity.doctorprice);
					entityDoctor.setStrisconsult(entity.strisconsult);
					entityDoctor.setStrconsultprice(entity.strconsultprice);
					Intent intent = new Intent(mContext, ReservationActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("doctor", entityDoctor);
					intent.putExtras(bundle);
					intent.putExtra("IsFree", strIsFree);
					startActivity(intent);
					}
				}
			});
			return convertView;
		}

		class ViewHolder {
			ImageView ivHead;
			public ImageView ivShare;
			public TextView tvHospital;
			TextView tvDocterPosition;
			TextView tvDocterName;
			TextView tvDepartments;
			TextView tvHasNum;
			TextView tvDetail;
			TextView tvPicre;
		}
	}

	/**
	 * Serves a fixed list of pages. instantiateItem inserts the page view at index 0 and returns
	 * the view itself as the key, which isViewFromObject matches by identity.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		public List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(mListViews.get(position));
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(mListViews.get(position), 0);
			return mListViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}
	}

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {

		// The pull indicator is closed before the status is checked, so it closes on any response.
		if (isPull) {
			ScollLayout.refreshFinish(0);
			isPull = false;
		}
		// args[0] holds the status, with 0 taking the success path. args[1] holds the page list on
		// success, or text shown as a toast on a failed first-page load.
		int status = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10069:
			if (status == 0) {
				// Load-more appends to the existing list. If no list exists yet, one is created
				// and bound first, so notifyDataSetChanged has an adapter to refresh.
				if (isLoad) {
					ScollLayout.loadmoreFinish(0);
					isLoad = false;
					ArrayList<DoctorInfoEntity> morelist = (ArrayList<DoctorInfoEntity>) result.args[1];
					if (doctors == null) {
						doctors = new ArrayList<DoctorInfoEntity>();
						setdata();
					}
					doctors.addAll(morelist);
					adapter.notifyDataSetChanged();
				} else {
					// An initial load or pull reload replaces the list and binds a fresh adapter.
					doctors = (ArrayList<DoctorInfoEntity>) result.args[1];
					setdata();
				}
			} else {
				if (isLoad) {
					ScollLayout.loadmoreFinish(0);
					isLoad = false;
					// Undoes the step from onLoadMore; for example, a rejected request for page 3
					// returns pageNum to 2.
					pageNum--;
				} else {
					// On a rejected first-page load the list is emptied so stale rows disappear,
					// and the returned message is shown.
					doctors = new ArrayList<DoctorInfoEntity>();
					setdata();
					showToast(result.args[1].toString());
				}
			}
			break;
		}
	}

	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
		if (isPull) {
			ScollLayout.refreshFinish(0);
			isPull = false;
		}
		// A failed load-more only closes the footer. The toast appears only for non-load requests.
		if (isLoad) {
			ScollLayout.loadmoreFinish(0);
			isLoad = false;
			pageNum--;
		} else {
			// Only request code 10069 produces a toast; failures with other codes stay silent.
			switch (error.requestCode) {
			case 10069:
				showToast("网络连接失败，请检查！");
				break;
			}
		}
	}

}
