/*
 * Shows a paged, filterable list of doctors, with filters for hospital, department and sort order,
 * a pull-to-refresh header and a keyword search. On creation it reads the fragment arguments and
 * the first saved location to pick a city from MainActivity.hospitals, and it fires the first list
 * request unless the fragment is opened as a new search. SpListView picks, pull refresh, load more
 * and message 115 on the static handler all call the same Network list method on a background
 * thread. Results arrive in onNetworkSuccess or onNetworkFail, which replace or append doctors and
 * rebuild the adapter. isPull, isLoad and pageNum are the state shared between the request
 * starters and these callbacks.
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
import com.melretra.ozooapp.zalravel.Location;
import com.melretra.ozooapp.zalravel.LocationDao;
import com.melretra.ozooapp.zalravel.MainActivity;
import com.melretra.ozooapp.zalravel.entity.DepartmentEntity;
import com.melretra.ozooapp.zalravel.entity.DoctorEntity;
import com.melretra.ozooapp.zalravel.entity.GroupEntity;
import com.melretra.ozooapp.zalravel.entity.HospitalEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.melretra.ozooapp.zalravel.view.fragmentmain.MyDoctorFragment;
import com.melretra.ozooapp.zalravel.widget.SpListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class FindAllDoctorFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener, SpListView.SpListItemSelectResultListener, View.OnClickListener, BaseNetwork.NetworkListener {
	private BaseActivity mContext;
	private PullToRefreshLayout ScollLayout;
	private ListView listview;
	private SpListView spView;
	private FindDocterAdapter adapter;
	/**
	 * Set just before a refresh request and cleared in the network callbacks, so only the refresh
	 * animation that was started gets finished.
	 */
	private boolean isPull;
	/**
	 * Set by onLoadMore. It tells the callbacks to append results, or to step pageNum back when
	 * the request fails.
	 */
	private boolean isLoad;
	private View layout;
	private TextView tvSelectHos, tvSelectKeShi, tvSelectSort;
	private LinearLayout SelectHead;
	// 网络代码
	private Network network;
	private ArrayList<DepartmentEntity> department;//部门列表
	private ArrayList<HospitalEntity> hos;
	private ArrayList<DoctorEntity> doctors;
	
	/**
	 * Labels for the sort picker. Unlike the hospital and department pickers it has no header
	 * entry, so SelectResult maps position 0 to seqtype 2 and position 1 to seqtype 1.
	 */
	String[] arr = { "有号优先", "默认排序" };
	// 获取当前城市名称
	private String mCity = "广州";// 当前城市
	private String mCityCode = "020";// 城市Code值
	private String HosId = "";//医院ID
	private String Department = "";// 作用:挂号选择的科室
	/**
	 * Starts at 2, the same value SelectResult gives for index 0 of arr.
	 */
	private int seqtype = 2;//排序
	/**
	 * Pages start at 1. Every new query resets it to 1, load more increments it, and a failed load
	 * more decrements it again.
	 */
	private int pageNum = 1;//页号
	private int pageSize = 10;//页显示数量
	/**
	 * Null for filter and refresh requests. Message 115 sets it, and onLoadMore passes it on so
	 * later pages stay within the same search.
	 */
	private String keyword;//当前搜索内容
	/**
	 * The three flags below count as on only when they hold the string "1".
	 */
	private String strIsNewSearch = "0";//是否新搜索
	private String strIsGuahao = "0";//是否添加挂号入口
	private String strIsAddDoctor = "0";//是否添加入群有号人员
	/**
	 * Static, so other screens can post a 115 search message. It is replaced on each onCreateView
	 * and cleared in onDestroy.
	 */
	public static Handler handler;
	int doctor_list_type;
	private String loginname;//用户名
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getBaseActivity();
		network = new Network(this, mContext);
		View view = inflater.inflate(R.layout.fragment_all_doctor, null);
		ScollLayout = (PullToRefreshLayout) view.findViewById(R.id.scroll_layout_find_docter);
		ScollLayout.setOnRefreshListener(this);
		layout = (LinearLayout) view.findViewById(R.id.layout);
		listview = (ListView) view.findViewById(R.id.lv_find_docter);
		SelectHead = (LinearLayout) view.findViewById(R.id.select_head);
		tvSelectHos = (TextView) view.findViewById(R.id.tv_select_hos);
		tvSelectKeShi = (TextView) view.findViewById(R.id.tv_docter_for_all_keshi);
		tvSelectSort = (TextView) view.findViewById(R.id.tv_docter_for_sort);
		// The arguments bundle must hold an Integer under this key, because the cast and the
		// unboxing throw otherwise.
		doctor_list_type = (Integer) getArguments().get("doctor_list_type");
		spView = new SpListView(mContext);
		spView.setSpListItemSelectResultListener(this);
		initlistener();
		LocationDao mDao = new LocationDao(mContext);
		List<Location> mLocationList;
		mLocationList = mDao.listAll();
		// Only the first stored location is used. The loop has no break, so with several matches
		// mCityCode comes from the last hospital whose city name equals the located city.
		if (mLocationList.size() > 0) {
			String city = mLocationList.get(0).getCity();// 定位城市
			for (int i = 0; i < MainActivity.hospitals.size(); i++) {
				if (city.equals(MainActivity.hospitals.get(i).getStrCityName())) {
					mCity = MainActivity.hospitals.get(i).getStrCityName();
					mCityCode = MainActivity.hospitals.get(i).getStrCity();
				}
			}
		}
		// When isNewSearch is "1" the filter header is hidden and no initial request is made, so
		// hos and department stay null. mCityCode is cleared so keyword searches are not tied to a
		// city.
		if (getArguments().get("isNewSearch") != null) {
			strIsNewSearch = getArguments().get("isNewSearch").toString();
		}
		if (strIsNewSearch.equals("1")) {
			SelectHead.setVisibility(View.GONE);
		}
		if (!strIsNewSearch.equals("1")) {
			selectCity(mCityCode, mCity);
		} else {
			mCityCode = "";
		}
		if (getArguments().get("isGuahao") != null) {
			strIsGuahao = getArguments().get("isGuahao").toString();
		}
		if (getArguments().get("isAddDoctor") != null) {
			strIsAddDoctor = getArguments().get("isAddDoctor").toString();
		}
		// The handler is built here on the main thread, so its handleMessage runs on the UI thread
		// and can show the loading dialog directly.
		inithandler();
		return view;
	}

	@SuppressLint("HandlerLeak")
	private void inithandler() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				// obj carries the search text. Paging restarts at 1, and the current hospital,
				// department and sort filters still apply.
				if (msg.what == 115) {
					mContext.showLoadingDialog(null);
					final String content = msg.obj.toString();
					keyword = content;
					pageNum = 1;
					network = new Network(FindAllDoctorFragment.this, mContext);
					new Thread() {
						@Override
						public void run() {
							network.getMingYiHuiCuiDetailList(content, pageNum, pageSize, mCityCode, HosId, Department, seqtype);
						}
					}.start();
				}
			}
		};
	}

	/**
	 * 初始化医院
	 * 
	 * @param cityName
	 */
	private void initHos(String cityName) {
		// Collects the hospitals whose city name equals cityName. These entries feed the hospital
		// picker in onClick.
		hos = new ArrayList<HospitalEntity>();
		for (int i = 0; i < MainActivity.hospitals.size(); i++) {
			if (MainActivity.hospitals.get(i).getStrCityName().equals(cityName)) {
				hos.add(MainActivity.hospitals.get(i));
			}
		}
		// If the city has no hospitals, the first global hospital is offered so the picker is not
		// empty. For example, zero matches out of five hospitals gives a one-entry list.
		if (hos.size() == 0 && MainActivity.hospitals.size() > 0) {
			hos.add(MainActivity.hospitals.get(0));
		}
		if (hos.size() > 0) {
			tvSelectHos.setText(hos.get(0).getMecnameAB());
			HosId = hos.get(0).getMecid();
			// The label and HosId end up as "all hospitals" and an empty id, so the first load
			// covers the whole city. initKeshi("") then also resets the department filter.
			tvSelectHos.setText("全部医院");
			HosId = "";
			initKeshi(HosId);
		}
	}

	/**
	 * 初始化科室
	 * 
	 * @param HosId
	 */
	private void initKeshi(String HosId) {
		// The parameter shadows the field. Departments are kept only when strmecid equals it
		// exactly, and the department filter is reset to all.
		department = new ArrayList<DepartmentEntity>();
		for (int i = 0; i < MainActivity.departmentlist.size(); i++) {
			if (MainActivity.departmentlist.get(i).strmecid.equals(HosId)) {
				department.add(MainActivity.departmentlist.get(i));
			}
		}
		tvSelectKeShi.setText("全部科室");
		Department = "";
	}

	/**
	 * Resets paging and keyword, then rebuilds the hospital list, which also clears HosId and
	 * Department, before it requests page 1. The thread uses the captured cityCode parameter.
	 */
	public void selectCity(final String cityCode, final String cityName) {
		pageNum = 1;
		keyword = null;
		mCity = cityName;
		mCityCode = cityCode;
		initHos(cityName);
		mContext.showLoadingDialog(null);
		network = new Network(this, mContext);
		new Thread() {
			public void run() {
				network.getMingYiHuiCuiDetailList(null, pageNum, pageSize, cityCode, HosId, Department, seqtype);
			};
		}.start();
	}

	/** 初始化监听事件 **/
	private void initlistener() {
		tvSelectHos.setOnClickListener(this);
		tvSelectSort.setOnClickListener(this);
		tvSelectKeShi.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each picker array holds a header label at index 0, which SelectResult treats as "no
		// filter". Three hospitals give an array of length 4.
		if (v == tvSelectHos) {
			String[] arr = new String[hos.size() + 1];
			arr[0] = "医院";
			for (int i = 0; i < hos.size(); i++) {
				arr[i + 1] = hos.get(i).getMecnameAB();
			}
			setSplistDataAndShow(20002, arr);
		} else if (v == tvSelectKeShi) {
			String[] arr = new String[department.size() + 1];
			arr[0] = "科室";
			for (int i = 0; i < department.size(); i++) {
				DepartmentEntity entity = department.get(i);
				arr[i + 1] = entity.strdepartment;
			}
			setSplistDataAndShow(20003, arr);
		} else if (v == tvSelectSort) {
			setSplistDataAndShow(20004, arr);
		}
	}

	/**
	 * A new adapter is set on every full reload. The adapter reads the doctors field live, so
	 * appends only need notifyDataSetChanged.
	 */
	private void setData() {
		adapter = new FindDocterAdapter();
		listview.setAdapter(adapter);
		listview.setOverScrollMode(View.OVER_SCROLL_NEVER);// 禁止上下回弹
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// This relies on the network field set in onCreateView, selectCity or the 115 handler. The thread reads
		// pageNum and the filters when it runs, not when it is started.
		isPull = true;
		pageNum = 1;
		keyword = null;
		new Thread() {
			public void run() {
				network.getMingYiHuiCuiDetailList(null, pageNum, pageSize, mCityCode, HosId, Department, seqtype);
			};
		}.start();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		isLoad = true;
		// Incremented before the thread starts. For example, page 2 becomes 3, and if the request
		// fails the callbacks bring it back to 2.
		pageNum++;
		new Thread() {
			public void run() {
				network.getMingYiHuiCuiDetailList(keyword, pageNum, pageSize, mCityCode, HosId, Department, seqtype);
			};
		}.start();
	}

	@Override
	public void SelectResult(int index, final String name, int type) {
		switch (type) {
		case 20002:// 医院
			if (name.equals("医院")) {
				tvSelectHos.setText(name);
				HosId = "";
				initKeshi(HosId);
			} else {
				for (int i = 0; i < MainActivity.hospitals.size(); i++) {
					if (MainActivity.hospitals.get(i).getMecnameAB().equals(name)) {
						HosId = MainActivity.hospitals.get(i).getMecid();
						tvSelectHos.setText(name);
						initKeshi(HosId);
					}
				}
			}
			break;
		case 20003:// 科室
			if (name.equals("科室")) {
				Department = "";
			} else {
				Department = name;
			}
			tvSelectKeShi.setText(name);
			break;
		case 20004:// 排序
			tvSelectSort.setText(name);
			// Any index other than 0 or 1 leaves seqtype unchanged.
			if (index == 0) {
				seqtype = 2;
			} else if (index == 1) {
				seqtype = 1;
			}
			break;
		default:
			break;
		}
		// Every pick, the default branch included, reloads page 1 and drops any keyword. It uses a
		// local Network rather than the field.
		mContext.showLoadingDialog(null);
		pageNum = 1;
		keyword = null;
		final Network network = new Network(this, mContext);
		new Thread() {
			public void run() {
				network.getMingYiHuiCuiDetailList(null, pageNum, pageSize, mCityCode, HosId, Department, seqtype);
			};
		}.start();
	}

	private void setSplistDataAndShow(int type, String[] arr) {
		// An open popup is closed before it is filled with the new array and shown against layout.
		if (spView.isShowing()) {
			spView.dismiss();
		}
		spView.setData(arr, type, layout);
	}

	/**
	 * getCount reads doctors directly. setData is only called after doctors has been assigned, so
	 * the list is non-null whenever this adapter is attached.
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
			ViewHolder holder;
			// A row view is inflated only when none is recycled. Otherwise the cached holder
			// avoids repeated findViewById calls.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext, R.layout.item_mingyi_huicui_detail, null);
				holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_docter_head);
				holder.ivShare = (ImageView) convertView.findViewById(R.id.iv_share);
				holder.tvDocterName = (TextView) convertView.findViewById(R.id.tv_docter_name);
				holder.tvDocterPosition = (TextView) convertView.findViewById(R.id.tv_docter_position);
				holder.tvDepartments = (TextView) convertView.findViewById(R.id.tv_docter_departments);
				holder.tvHospital = (TextView) convertView.findViewById(R.id.tv_docter_hospital);
				holder.tvDetail = (TextView) convertView.findViewById(R.id.tv_docter_deatil);
				holder.tvHasNum = (TextView) convertView.findViewById(R.id.tv_finish_guahao);
				holder.tvPicre = (TextView) convertView.findViewById(R.id.tv_price);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final DoctorEntity entity = doctors.get(position);
			if (ZalraVelUtils.isNotEmpty(entity.getDoctorphoto())) {
				ImageLoader.getInstance().displayImage(entity.getDoctorphoto(), holder.ivHead, mContext.getDefaultImageOptions(R.drawable.icon_docter_head_empty));
			} else {
				holder.ivHead.setImageResource(R.drawable.icon_docter_head_empty);
			}
			// The hospital text is built from the entity's mec id value by the utility call, not
			// from the current HosId filter.
			String strMecNameABList = ZalraVelUtils.getMecNameListByMecIDList(entity.getMecid());
			holder.tvHospital.setText(strMecNameABList);
			if (ZalraVelUtils.isNotEmpty(entity.getDoctorName())) {
				holder.tvDocterName.setText(entity.getDoctorName());
			} else {
				holder.tvDocterName.setText("——");
			}
			if (ZalraVelUtils.isNotEmpty(entity.getDoctorTitle())) {
				holder.tvDocterPosition.setText(entity.getDoctorTitle());
			} else {
				holder.tvDocterPosition.setText("——");
			}
			if (ZalraVelUtils.isNotEmpty(entity.getDepartments())) {
				holder.tvDepartments.setText(entity.getDepartments());
			} else {
				holder.tvDepartments.setText("——");
			}
			if (ZalraVelUtils.isNotEmpty(entity.getExpertise())) {
				holder.tvDetail.setText("【擅长】" + entity.getExpertise());
			} else {
				holder.tvDetail.setText("——");
			}
			/**
			 * 判断哪个界面进入挂号首页改变分享图标
			 */
			if (strIsGuahao.equals("1")) {
				if (strIsAddDoctor.equals("1")) {
					holder.ivShare.setImageResource(R.drawable.icon_user_join_group_red);
				}
				holder.ivShare.setPadding(0, 20, 30, 0);
			} else {
				// Outside the registration flow, the badge depends only on strisfree being "1".
				if (ZalraVelUtils.isNotEmpty(entity.getStrisfree()) && entity.getStrisfree().equals("1")) {
					holder.ivShare.setImageResource(R.drawable.bg_justice_examine);
				} else {
					holder.ivShare.setImageResource(R.drawable.bg_famous_doctor);
				}
			}
			// A price is shown only when strisconsult is "1" and a price is present. Every other
			// value, including "2", shows the not-opened text. getStrisconsult must not return
			// null here.
			if (entity.getStrisconsult().equals("1")) {// 是否开通图文咨询1 是2否
				if (ZalraVelUtils.isNotEmpty(entity.getStrconsultprice())) {
					holder.tvPicre.setText("图文咨询(" + entity.getStrconsultprice() + "元)");
				} else {
					holder.tvPicre.setText("【图文咨询 暂未开通】");
				}
			} else if(entity.getStrisconsult().equals("2")) {
				holder.tvPicre.setText("【图文咨询 暂未开通】");
			} else {
				holder.tvPicre.setText("【图文咨询 暂未开通】");
			}
			// Slots count as available when the count string is non-empty and not "0". So "3"
			// gives 有号, while "0" or an empty string gives 无号 with a grey background.
			if (ZalraVelUtils.isNotEmpty(entity.getStrvisitscounts()) && entity.getStrvisitscounts().equals("0") == false) {// 是否有号源
				holder.tvHasNum.setBackgroundResource(R.drawable.icon_bg_has_num);
				holder.tvHasNum.setText("有号");
			} else {
				holder.tvHasNum.setBackgroundResource(R.drawable.corners_button_gray);
				holder.tvHasNum.setText("无号");
			}
			// Listeners are rebound on every getView so that a recycled row opens the entity it
			// currently shows.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(mContext, DoctorDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("doctor", entity);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			});
			/**
			 * 判断哪个界面进入挂号首页披发事件
			 */
			if (strIsGuahao.equals("1")) {
				if (strIsAddDoctor.equals("1")) {
					holder.ivShare.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							new Thread () {
								@Override
								public void run () {
									// Runs off the UI thread with the doctor id and the logged-in
									// user. Its reply is handled in onNetworkSuccess.
									network.getGroup(entity.getDoctorId(), UserUtils.checkLogin(mContext));
								}
							}.start();
						}
					});
				} else {
					holder.ivShare.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent(mContext, ShareActivity.class);
							String strShareURL = ZalraVelUtils.GetShareURLWithDoctorInfo(entity.getDoctorId(), entity.getMecid());
							intent.putExtra("shareURL", strShareURL);
							intent.putExtra("shareContent", "我在好中医上找到了" + entity.getDoctorName() + "中医，可以免费咨询和便捷挂号，快速解决您的健康问题");
							intent.putExtra("shareTitle", "名中医 " + entity.getDoctorName());
							intent.putExtra("sharePicture", entity.getDoctorPhoto());
							startActivity(intent);
							mContext.overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
						}
					});
				}
			}
			holder.tvHasNum.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Booking needs a logged-in user, so without one the login screen opens
					// instead of the reservation.
					if (UserUtils.checkLogin(mContext) == null) {
						mContext.startActivity(LoginActivity.class);
					} else {
						String strIsFree = entity.getStrisfree();
						Intent intent = new Intent(mContext, ReservationActivity.class);
						Bundle bundle = new Bundle();
						bundle.putSerializable("doctor", entity);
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
			TextView tvDocterName;
			TextView tvDocterPosition;
			TextView tvDepartments;
			public TextView tvHospital;
			TextView tvDetail;
			TextView tvPicre;
			TextView tvHasNum;
		}
	}

	/**
	 * 向ViewPager注入的数据
	 * 
	 * @ClassName: MyPagerAdapter
	 */
	public class MyPagerAdapter extends PagerAdapter {

		/**
		 * The pager shows the given views as pages. instantiateItem adds a view at child index 0
		 * and returns the view itself as its key, which isViewFromObject compares by identity.
		 */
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
		mContext.closeLoadingDialog();
		if (isPull) {
			ScollLayout.refreshFinish(0);
			isPull = false;
		}
		// args[0] must be a numeric string, otherwise parseInt throws before any case runs.
		int status = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10011://点赞
			if (status == 0) {
				showToast("点赞成功！");
			} else {
				showToast(result.args[1].toString());
			}
			break;
		case 10058:
			if (status == 0) {
				// Load-more results are appended. If no list exists yet, one is created and the
				// adapter is attached first.
				if (isLoad) {
					ScollLayout.loadmoreFinish(0);
					isLoad = false;
					ArrayList<DoctorEntity> morelist = (ArrayList<DoctorEntity>) result.args[1];
					if (doctors == null) {
						doctors = new ArrayList<DoctorEntity>();
						setData();
					}
					doctors.addAll(morelist);
					adapter.notifyDataSetChanged();
				} else {
					// Any non-load result replaces the list and resets the adapter.
					doctors = (ArrayList<DoctorEntity>) result.args[1];
					setData();
				}
			} else {
				// On a non-zero status, a load more steps pageNum back, while a fresh query shows
				// an empty list.
				if (isLoad) {
					ScollLayout.loadmoreFinish(0);
					isLoad = false;
					pageNum--;
				} else {
					doctors = new ArrayList<DoctorEntity>();
					setData();
				}
			}
			break;
		case 10059://加群
			if (status == 0) { //加群请求成功！
				showToast("加群成功！");
				// Tells the my-doctor list to refresh with message 99, then closes this screen.
				if (MyDoctorFragment.handler != null) {
					MyDoctorFragment.handler.sendEmptyMessage(99);
				}
				mContext.finishActivity();
			} else {
				showToast("加群失败！");
			}
			break;
		case 10060://群信息加群
			if (status == 0) {
				// A successful group lookup chains straight into an addGroup request, whose reply
				// then arrives in the join case above.
				final GroupEntity entityGroup = (GroupEntity) result.args[1];
				new Thread() {
					public void run() {
						network.addGroup(entityGroup.groupid, UserUtils.checkLogin(mContext));
					};
				}.start();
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
		mContext.closeLoadingDialog();
		if (isPull) {
			ScollLayout.refreshFinish(0);
			isPull = false;
		}
		// Mirrors the load-more failure case in onNetworkSuccess, so a later load more asks for
		// the same page again.
		if (isLoad) {
			ScollLayout.loadmoreFinish(0);
			isLoad = false;
			pageNum--;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clearing the static field drops pending search messages and stops it from keeping this
		// fragment alive after destruction.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
	}
}
