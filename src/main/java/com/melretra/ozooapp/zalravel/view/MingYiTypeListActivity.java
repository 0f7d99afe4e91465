/*
 * Shows a paged, pull-to-refresh list of doctors for the department named in the launching intent,
 * filtered by city and an optional search keyword. onCreate picks the starting city from the first
 * stored location, then getdata starts a background request. The result arrives in
 * onNetworkSuccess, which either replaces mList for a first page or appends to it for a load-more,
 * and then binds MingYiTypeListAdapter. pageNum, mBlurname, mCityCode and the isPull/isLoad flags
 * are shared by the refresh, load-more and callback methods, so each request reads whatever they
 * hold when its thread runs. Submitting a search or choosing a city in the picker restarts from
 * page one.
 */
package com.melretra.ozooapp.zalravel.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.app.pull.PullToRefreshLayout;
import com.melretra.ozooapp.zalravel.Location;
import com.melretra.ozooapp.zalravel.LocationDao;
import com.melretra.ozooapp.zalravel.MainActivity;
import com.melretra.ozooapp.zalravel.entity.DoctorEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MingYiTypeListActivity extends BaseActivity implements
		View.OnClickListener, BaseNetwork.NetworkListener, PullToRefreshLayout.OnRefreshListener {
	private ImageButton mBtBack;
	private BaseActivity mContext;
	/**
	 * Passed unchanged to every list request.
	 */
	private int seqtype = 1;
	/**
	 * Default city name and code; they stay in use when no stored location matches a hospital
	 * city.
	 */
	private String mCity = "广州";
	private ListView mListview;
	private PullToRefreshLayout mScollLayout;
	/**
	 * Set just before a pull-up or pull-down request, so the callbacks know which indicator to
	 * close and whether to append or replace.
	 */
	private boolean isLoad, isPull;
	private TextView mTvTitle;
	/**
	 * Page numbers start at 1 here. getdata and onRefresh reset it to 1, onLoadMore raises it, and
	 * a failed load-more lowers it again.
	 */
	private int pageNum = 1;
	private int pageSize = 10;
	private Network mNetwork;
	private MingYiTypeListAdapter mAdapter;
	private ArrayList<DoctorEntity> mList;
	/**
	 * Keyword of the list on screen, or null when there is none. Load-more reuses it so that extra
	 * pages stay within the same search.
	 */
	private String mBlurname;
	private String mCityCode = "020";
	private String mDepartment = "";
	private TextView tv_search;
	private EditText mEtSearch;
	private TextView mBtCity;
	/**
	 * City names shown by the picker dialog. The picker answers with a 1-based index into this
	 * array.
	 */
	private String[] cityArr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mingyi_huicui_detail);
		mContext = this;
		mBtBack = (ImageButton) findViewById(R.id.ibtn_back);
		tv_search = (TextView) findViewById(R.id.tv_search);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mBtCity = (TextView) findViewById(R.id.tv_select_city);
		mScollLayout = (PullToRefreshLayout) findViewById(R.id.scroll_layout_my_docter);
		mListview = (ListView) findViewById(R.id.lv_my_docter);
		mEtSearch = (EditText) findViewById(R.id.et_content);
		// 获取名医汇萃科目
		mDepartment = getIntent().getStringExtra("mingyi_huicui_type_name");
		// The department extra is both the screen title and the department filter of every
		// request.
		mTvTitle.setText(mDepartment);
		// 获取位置信息
		LocationDao mDao = new LocationDao(mContext);
		List<Location> mLocationList = mDao.listAll();
		// Only the first stored location is used. Its city must equal a hospital city name
		// exactly; otherwise the defaults stay.
		if (mLocationList.size() > 0) {
			String city = mLocationList.get(0).getCity();
			// The loop does not stop at a match, so if several hospitals share the city name, the
			// city code of the last one wins.
			for (int i = 0; i < MainActivity.hospitals.size(); i++) {
				if (city.equals(MainActivity.hospitals.get(i)
						.getStrCityName())) {
					mCity = MainActivity.hospitals.get(i).getStrCityName();
					mCityCode = MainActivity.hospitals.get(i).getStrCity();
					mBtCity.setText(mCity);
				}
			}
		}

		cityArr = ZalraVelUtils.getAllCityOfGST();

		// 搜索获取软键盘的搜索键
		mEtSearch.setImeOptions(3);
		// Action id 3 is EditorInfo.IME_ACTION_SEARCH, the same value set on the field just above.
		// Returning true consumes the search key, and any other action gets default handling.
		mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// 搜索功能
				if (actionId == 3) {
					search();
					return true;
				}
				return false;
			}
		});
		setlistener();
		// Initial load uses no keyword.
		getdata(null);
	}

	/*
	 *搜索功能
	 */
	private void search() {
		String content = mEtSearch.getText().toString();
		// Empty input does nothing, so the current list stays rather than being reloaded without a
		// filter.
		if (ZalraVelUtils.isNotEmpty(content)) {
			getdata(content);
		}

	}

	/**
	 * Starts a fresh page-one load with the given keyword and shows the loading dialog, which the
	 * callbacks close. It also replaces mNetwork, which onRefresh and onLoadMore reuse, so it must
	 * run before either of them; onCreate ensures this.
	 */
	private void getdata(final String blurname) {
		showLoadingDialog(null);
		this.pageNum = 1;
		mBlurname = blurname;
		mNetwork = new Network(this);
		new Thread() {
			public void run() {
				mNetwork.getMingYiHuiCuiDetailList(blurname, pageNum, pageSize,
						mCityCode, "", mDepartment, seqtype);
			}
		}.start();
	}

	/**
	 * The adapter reads mList directly, so each caller assigns mList before calling this.
	 */
	private void setdata() {
		mAdapter = new MingYiTypeListAdapter();
		mListview.setAdapter(mAdapter);
	}

	private void setlistener() {
		mScollLayout.setOnRefreshListener(this);
		mBtBack.setOnClickListener(this);
		mBtCity.setOnClickListener(this);
		tv_search.setOnClickListener(this);
	}

	/**
	 * Holds no copy of the data, so appending to mList and calling notifyDataSetChanged is enough
	 * for a load-more.
	 */
	class MingYiTypeListAdapter extends BaseAdapter {

		public MingYiTypeListAdapter() {
		}

		@Override
		public int getCount() {
			return mList.size();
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
			// Recycled rows reuse their holder from the tag, so every field below is set on each
			// call. Otherwise a reused row would show the previous doctor's data.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext,
						R.layout.item_mingyi_huicui_detail, null);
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

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final DoctorEntity entity = mList.get(position);

			// 图像
			if (ZalraVelUtils.isNotEmpty(entity.getDoctorphoto())) {
				ImageLoader
						.getInstance()
						.displayImage(
								entity.getDoctorphoto(),
								holder.ivHead,
								mContext.getDefaultImageOptions(R.drawable.icon_docter_head_empty));
			} else {
				holder.ivHead.setImageResource(R.drawable.icon_docter_head_empty);
			}

			// 医院
			String strMecNameABList = ZalraVelUtils
					.getMecNameListByMecIDList(entity.getMecid());
			holder.tvHospital.setText(strMecNameABList);

			// 医生名称
			if (ZalraVelUtils.isNotEmpty(entity.getDoctorName())) {
				holder.tvDocterName.setText(entity.getDoctorName());
			} else {
				holder.tvDocterName.setText("——");
			}

			// 科室
			if (ZalraVelUtils.isNotEmpty(entity.getDepartments())) {
				holder.tvDepartments.setText(entity.getDepartments());
			} else {
				holder.tvDepartments.setText("——");
			}

			// 擅长
			if (ZalraVelUtils.isNotEmpty(entity.getExpertise())) {
				holder.tvDetail.setText("【擅长】" + entity.getExpertise());
			} else {
				holder.tvDetail.setText("——");
			}

			// 头衔
			if (ZalraVelUtils.isNotEmpty(entity.getDoctorTitle())) {
				holder.tvDocterPosition.setText(entity.getDoctorTitle());
			} else {
				holder.tvDocterPosition.setText("——");
			}

			// 图文咨询
			if (entity.getStrisconsult().equals("1")) {

				if (ZalraVelUtils.isNotEmpty(entity.getStrconsultprice())) {
					holder.tvPicre.setText("图文咨询("
							+ entity.getStrconsultprice() + "元)");

				} else {
					holder.tvPicre.setText("【图文咨询 暂未开通】");

				}
			} else if (entity.getStrisconsult().equals("2")) {
				holder.tvPicre.setText("【图文咨询 暂未开通】");

			} else {
				holder.tvPicre.setText("【图文咨询 暂未开通】");
			}

			// 有无号
			if (ZalraVelUtils.isNotEmpty(entity.getStrvisitscounts())
					&& !entity.getStrvisitscounts().equals("0")) {
				holder.tvHasNum.setBackgroundResource(R.drawable.icon_bg_has_num);
				holder.tvHasNum.setText("有号");
			} else {
				holder.tvHasNum
						.setBackgroundResource(R.drawable.corners_button_gray);
				holder.tvHasNum.setText("无号");
			}

			// 医生详情
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,
							DoctorDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("doctor", entity);
					intent.putExtras(bundle);
					mContext.startActivity(intent);
				}
			});

			// 设置分享
			holder.ivShare.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, ShareActivity.class);
					// The share link is built from the doctor id and mecid. The share title and
					// text embed the doctor's name.
					String strShareURL = ZalraVelUtils
							.GetShareURLWithDoctorInfo(entity.getDoctorId(),
									entity.getMecid());
					intent.putExtra("shareURL", strShareURL);
					intent.putExtra(
							"shareContent",
							"我在好中医上找到了" + entity.getDoctorName()
									+ "中医，可以免费咨询和便捷挂号，快速解决您的健康问题");
					intent.putExtra("shareTitle",
							"名中医 " + entity.getDoctorName());
					intent.putExtra("sharePicture", entity.getDoctorPhoto());
					startActivity(intent);
					mContext.overridePendingTransition(R.anim.dialog_enter,
							R.anim.dialog_exit);
				}
			});

			// 挂号
			holder.tvHasNum.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A null result from checkLogin sends the user to the login screen instead.
					// Otherwise the doctor and its free flag go to ReservationActivity.
					if (UserUtils.checkLogin(mContext) == null) {
						mContext.startActivity(LoginActivity.class);
					} else {
						String strIsFree = entity.getStrisfree();
						Intent intent = new Intent(mContext,
								ReservationActivity.class);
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
			TextView tvDocterName;
			TextView tvDocterPosition;
			TextView tvDepartments;
			public TextView tvHospital;
			TextView tvDetail;
			TextView tvHasNum;
			TextView tvPicre;
			public ImageView ivShare;
		}

	}

	/**
	 * Pull-down reloads page one with no keyword, which also drops an active search. It reuses
	 * mNetwork from getdata and shows no loading dialog; the callbacks close the pull indicator
	 * instead.
	 */
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		isPull = true;
		pageNum = 1;
		mBlurname = null;
		new Thread() {
			public void run() {
				mNetwork.getMingYiHuiCuiDetailList(null, pageNum, pageSize,
						mCityCode, "", mDepartment, seqtype);
			}
		}.start();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		isLoad = true;
		// The page is advanced before the request, and the keyword is kept. For example, after
		// page 1 of a search, the next pull-up asks for page 2 with the same keyword.
		pageNum++;
		new Thread() {
			public void run() {
				mNetwork.getMingYiHuiCuiDetailList(mBlurname, pageNum, pageSize,
						mCityCode, "", mDepartment, seqtype);
			}
		}.start();
	}

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		// The dialog and the pull indicator are closed for every result, whatever its request
		// code.
		closeLoadingDialog();
		if (isPull) {
			mScollLayout.refreshFinish(0);
			isPull = false;
		}
		// args[0] must hold an integer status; 0 means success in the branches below.
		int status = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10058:

			if (status == 0) {
				// A load-more appends. mList can be null here only if no first-page result has
				// arrived yet, in which case a list and adapter are created first.
				if (isLoad) {
					mScollLayout.loadmoreFinish(0);
					isLoad = false;
					ArrayList<DoctorEntity> morelist = (ArrayList<DoctorEntity>) result.args[1];
					if (mList == null) {
						mList = new ArrayList<DoctorEntity>();
						setdata();
					}
					mList.addAll(morelist);
					mAdapter.notifyDataSetChanged();
				} else {
					// Any other successful load, including a search or a city change, replaces the
					// whole list.
					mList = (ArrayList<DoctorEntity>) result.args[1];
					setdata();
				}
			} else {
				if (isLoad) {
					mScollLayout.loadmoreFinish(0);
					isLoad = false;
					// A failed load-more steps pageNum back so the next pull-up retries the same
					// page. For example, if page 3 fails, pageNum returns to 2, and the next
					// attempt asks for 3 again.
					pageNum--;
				} else {
					// A failed first-page load shows an empty list rather than the previous
					// results.
					mList = new ArrayList<DoctorEntity>();
					setdata();
				}
			}
			break;

		// 点赞
		case 10011:
			// On success it shows a toast and reloads page one with an empty keyword; otherwise it
			// shows the message from args[1].
			if (status == 0) {
				showToast("点赞成功！");
				getdata("");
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
		// A transport failure leaves mList as it is and only resets the indicators and, for a
		// load-more, the page number.
		closeLoadingDialog();
		if (isPull) {
			mScollLayout.refreshFinish(0);
			isPull = false;
		}
		if (isLoad) {
			mScollLayout.loadmoreFinish(0);
			isLoad = false;
			pageNum--;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mBtBack) {
			/* 返回 */
			finishActivity();
		}
		else if (v == tv_search) {
			/* 搜索 */
			search();
		} else if (v == mBtCity) {
			// The picker receives the city names and answers under request code 19, which
			// onActivityResult handles.
			Intent smsdialog = new Intent(mContext, DialogEditInfoActivity.class);
			smsdialog.putExtra("type", cityArr);
			startActivityForResult(smsdialog, 19);
			overridePendingTransition(R.anim.scoll_top_start,
					R.anim.scoll_top_end);
		}

	}

	/**
	 * 本Activity下 startActivityForResult 返回结果 接收
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// A cancelled picker returns before the result intent is read.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		switch (requestCode) {
		case 19:// 更改城市
			// The "type" extra is 1-based, so 1 selects cityArr[0]. The name, button text and city
			// code are updated before page one reloads with an empty keyword.
			int cityIndex = intent.getExtras().getInt("type");
			mCity = cityArr[cityIndex - 1];
			mBtCity.setText(cityArr[cityIndex - 1]);
			mCityCode = ZalraVelUtils.getCityCodeForCity(mCity);
			getdata("");
			break;
		}

	}
}
