/*
 * Shows doctors fetched from the server in a list, where each row can open a doctor detail screen,
 * a reservation screen, a share screen or a join-group request, depending on two flags read from
 * the fragment arguments. onCreateView reads the arguments, wires the header listeners, installs a
 * static handler and then calls getdata, which runs network.getMyDoctor on a background thread.
 * Replies come back through onNetworkSuccess and onNetworkFail and are told apart by request code;
 * a 10006 result fills doctors and builds a new adapter. A message with what 115 sent to the
 * static handler repeats the fetch with a filter string, and onDestroyView clears that handler.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseFragment;
import com.melretra.app.BaseNetwork.NetworkError;
import com.melretra.app.BaseNetwork.NetworkListener;
import com.melretra.app.BaseNetwork.NetworkResult;
import com.melretra.app.pull.PullToRefreshLayout;
import com.melretra.ozooapp.zalravel.entity.DoctorEntity;
import com.melretra.ozooapp.zalravel.entity.GroupEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.melretra.ozooapp.zalravel.view.fragmentmain.MyDoctorFragment;
import com.melretra.ozooapp.zalravel.widget.SpListView;
import com.melretra.ozooapp.zalravel.widget.SpListView.SpListItemSelectResultListener;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有医生
 */
public class FindQuestionDoctorFragment extends BaseFragment implements PullToRefreshLayout.OnRefreshListener, SpListItemSelectResultListener, OnClickListener, NetworkListener {

	private BaseActivity mContext;
	private PullToRefreshLayout ScollLayout;
	private ListView listview;
	private ArrayList<DoctorEntity> doctors;
	private FindDocterAdapter adapter;
	private LinearLayout SelectHead;
	private TextView tvSelectHospital, tvSelectSort;
	private View layout;
	private SpListView spView;
	/**
	 * The same four-entry array feeds both pop-up lists opened in onClick.
	 */
	String[] arr = {"北京", "上海", "月球", "昌平区"};

	private Network network;
	/**
	 * Passed unchanged as the last argument of every getMyDoctor call.
	 */
	private String doctortype = "002";
	private String loginname;
	/**
	 * Only the exact string "1" switches these flags on; a missing argument or any other value
	 * keeps the default behaviour in getView.
	 */
	private String strIsGuahao = "0";//是否是挂号流程
	private String strIsAddDoctor = "0";   //是否是加群流程
	/**
	 * Static, so a newly created fragment replaces it; other callers must check for null, because
	 * onDestroyView sets it back to null.
	 */
	public static Handler handler;
	int doctor_list_type;

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mContext = getBaseActivity();
		View view = inflater.inflate(R.layout.fragment_all_doctor, null);
		// 下拉刷新
		ScollLayout = (PullToRefreshLayout) view.findViewById(R.id.scroll_layout_find_docter);
		ScollLayout.setOnRefreshListener(this);
		layout = (LinearLayout) view.findViewById(R.id.layout);
		// 医生列表
		listview = (ListView) view.findViewById(R.id.lv_find_docter);
		SelectHead = (LinearLayout) view.findViewById(R.id.select_head);
		SelectHead.setVisibility(View.GONE);
		tvSelectHospital = (TextView) view.findViewById(R.id.tv_docter_for_all_hospital);
		tvSelectSort = (TextView) view.findViewById(R.id.tv_docter_for_sort);

		spView = new SpListView(mContext);
		spView.setSpListItemSelectResultListener(this);
		// The arguments must hold an Integer under "doctor_list_type": a missing value fails when
		// it is unboxed to int.
		doctor_list_type =(Integer)getArguments().get("doctor_list_type");
		// toString lets any argument type work; for example an Integer 1 becomes "1" and so turns
		// the flag on.
		if(getArguments().get("isGuahao")!=null){
			strIsGuahao = getArguments().get("isGuahao").toString();
		}
		if(getArguments().get("isAddDoctor")!=null){
			strIsAddDoctor = getArguments().get("isAddDoctor").toString();
		}
		// getdata runs last, so the request starts only after the flags and views are ready; the
		// adapter built from its reply reads those flags.
		initlistener();
		inithandler();
		getdata();
		return view;
	}

	@SuppressLint("HandlerLeak")
	private void inithandler() {
		handler = new Handler() {
			public void handleMessage(Message msg) {

				// msg.obj must be non-null. Its text becomes the first argument of getMyDoctor,
				// together with the login name that getdata stored. The network field is replaced,
				// and later row clicks use the new instance.
				if (msg.what == 115) {
					final String content = msg.obj.toString();
					network = new Network(FindQuestionDoctorFragment.this, mContext);
					new Thread() {
						@Override
						public void run() {
							network.getMyDoctor(content, loginname, doctortype);
						}
					}.start();
				}
			}

		};

	}

	@Override
	public void onDestroyView() {
		// Dropping pending messages and clearing the static reference stops message 115 from
		// starting fetches for a view that is already destroyed.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.onDestroyView();
	}

	/**
	 * 从服务器获取数据
	 */
	private void getdata() {
		// 初始化一些必要的数据
		loginname = UserUtils.checkLogin(mContext);
		network = new Network(this, mContext);
		new Thread() {
			@Override
			public void run() {
				// A null first argument asks for the list without the filter string that message
				// 115 supplies.
				network.getMyDoctor(null, loginname, doctortype);
			}
		}.start();
	}

	private void initlistener() {
		tvSelectHospital.setOnClickListener(this);
		tvSelectSort.setOnClickListener(this);
	}

	/**
	 * 将获取到的数据设置到UI上
	 */
	private void setdata() {
		// A fresh adapter is built on each reply. It reads the doctors field directly, so doctors
		// must be assigned before this call.
		adapter = new FindDocterAdapter();
		listview.setAdapter(adapter);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Both pull gestures end at once with result 0 and start no request.
		pullToRefreshLayout.refreshFinish(0);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		pullToRefreshLayout.loadmoreFinish(0);
	}

	@Override
	public void SelectResult(int index, String name, int type) {

	}

	/**
	 * 监听器
	 */
	@Override
	public void onClick(View v) {
		// Each header view passes its own code with the same array to the pop-up list.
		if (v == tvSelectHospital) {
			setSplistDataAndShow(20002, arr);

		} else if (v == tvSelectSort) {
			setSplistDataAndShow(20004, arr);

		}
	}

	/**
	 * 选择显示的数据
	 */
	private void setSplistDataAndShow(int num, String[] date) {
		// 显示之前让Pop消失，处理重新选择的情况
		if (spView.isShowing()) {
			spView.dismiss();
		}
		spView.setData(date, num, layout);
	}

	/***************** 网络请求返回 ******************/
	@Override
	public void onNetworkSuccess(NetworkResult result) {
		// args[0] must parse as an int; a non-numeric status throws before the switch is reached.
		int status = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
			case 10006:
				if (status == 0) {// 成功
					doctors = (ArrayList<DoctorEntity>) result.args[1];
					setdata();
				} else {// 失败
					// On failure an empty list replaces the old one, so the list clears and
					// getCount never sees null. args[1] then holds the message text.
					doctors = new ArrayList<DoctorEntity>();
					setdata();
					showToast(result.args[1].toString());
				}

				break;
			case 10059:
				if (status == 0) {//成功
					showToast("加群成功！");
					// On a successful join, message 99 goes to MyDoctorFragment if its handler
					// exists, and then this activity closes.
					if(MyDoctorFragment.handler!=null){
						MyDoctorFragment.handler.sendEmptyMessage(99);
					}
					mContext.finishActivity();
				} else {
					showToast("加群失败！");

				}
				break;
			case 10060:
				if (status == 0) {        //成功
					// args[1] carries a GroupEntity. Its groupid and the current login are sent to
					// addGroup on a new thread, off the callback thread.
					final GroupEntity entityGroup = (GroupEntity) result.args[1];
					new Thread(){
						@Override
						public void run(){
							network.addGroup(entityGroup.groupid,UserUtils.checkLogin(mContext));
						}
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
	public void onNetworkFail(NetworkError error) {
		// Only failures of the doctor list request show a toast; other failed requests end
		// silently.
		switch (error.requestCode) {
			case 10006:
				showToast("网络连接失败，请检查！");
				break;

			default:
				break;
		}
	}


	// 数据适配器
	class FindDocterAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// doctors stays null until the first 10006 reply, but setdata attaches the adapter
			// only after doctors is assigned.
			return doctors.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId return placeholders; getView reads doctors by position
			// directly.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			// 设置页面数据
			ViewHolder holder;
			// Holder pattern: a new row is inflated and its views are looked up once; recycled
			// rows reuse the holder stored in the tag.
			if (view == null) {
				holder = new ViewHolder();
				view = View.inflate(mContext, R.layout.item_mingyi_huicui_detail, null);
				holder.ivHead = (ImageView) view.findViewById(R.id.iv_docter_head);
				holder.tvDocterName = (TextView) view.findViewById(R.id.tv_docter_name);
				holder.tvDocterPosition = (TextView) view.findViewById(R.id.tv_docter_position);
				holder.tvDepartments = (TextView) view.findViewById(R.id.tv_docter_departments);
				holder.tvHospital = (TextView) view.findViewById(R.id.tv_docter_hospital);
				holder.tvDetail = (TextView) view.findViewById(R.id.tv_docter_deatil);
				holder.tvHasNum = (TextView) view.findViewById(R.id.tv_finish_guahao);
				holder.tvPicre = (TextView) view.findViewById(R.id.tv_price);
				//加号标志
				holder.ivShare = (ImageView) view.findViewById(R.id.iv_share);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			final DoctorEntity entity = doctors.get(position);
			// 设置医生头像
			if (ZalraVelUtils.isNotEmpty(entity.getDoctorphoto())) {
				ImageLoader.getInstance().displayImage(entity.getDoctorphoto(), holder.ivHead, mContext.getDefaultImageOptions(R.drawable.icon_docter_head_empty));

			} else {
				holder.ivHead.setImageResource(R.drawable.icon_docter_head_empty);
			}

			// Hospital text is built by the utility from the doctor's mecid value and shown as
			// returned.
			String strMecNameABList = ZalraVelUtils.getMecNameListByMecIDList(entity.getMecid());
			holder.tvHospital.setText(strMecNameABList);

			//设置职位
			if (ZalraVelUtils.isNotEmpty(entity.getDoctorTitle())) {
				holder.tvDocterPosition.setText(entity.getDoctorTitle());
			} else {
				holder.tvDocterPosition.setText("——");
			}
			//设置姓名
			if (ZalraVelUtils.isNotEmpty(entity.getDoctorName())) {
				holder.tvDocterName.setText(entity.getDoctorName());
			} else {
				holder.tvDocterName.setText("——");
			}

			//设置科室
			if (ZalraVelUtils.isNotEmpty(entity.getDepartments())) {
				holder.tvDepartments.setText(entity.getDepartments());
			} else {
				holder.tvDepartments.setText("——");
			}

			//设置右上角标志
			if(strIsGuahao.equals("1")){
				if(strIsAddDoctor.equals("1")){
					holder.ivShare.setImageResource(R.drawable.icon_user_join_group_red);
				}
				holder.ivShare.setPadding(0, 20, 30, 0);
			}else{
				if((ZalraVelUtils.isNotEmpty(entity.getStrisfree()))&&(entity.getStrisfree().equals("1"))){
					holder.ivShare.setImageResource(R.drawable.bg_justice_examine);
				}else{
					holder.ivShare.setImageResource(R.drawable.bg_famous_doctor);
				}

			}


			//设置擅长
			if (ZalraVelUtils.isNotEmpty(entity.getExpertise())) {
				holder.tvDetail.setText("【擅长】" + entity.getExpertise());
			} else {
				holder.tvDetail.setText("——");
			}

			//设置图文，默认显示未开通
			if ("1".equals(entity.getStrisconsult())) {
				if (ZalraVelUtils.isNotEmpty(entity.getStrconsultprice())) {
					holder.tvPicre.setText("图文咨询(" + entity.getStrconsultprice() + "元)");
				} else {
					holder.tvPicre.setText("【图文咨询 暂未开通】");
				}
			} else if ("2".equals(entity.getStrisconsult())) {
				holder.tvPicre.setText("【图文咨询 暂未开通】");

			} else {
				holder.tvPicre.setText("【图文咨询 暂未开通】");
			}


			//设置挂号，默认是没有号
			if ((ZalraVelUtils.isNotEmpty(entity.getStrvisitscounts()))&&(!entity.getStrvisitscounts().equals("0"))) {
				holder.tvHasNum.setBackgroundResource(R.drawable.icon_bg_has_num);
				holder.tvHasNum.setText("有号");
			} else {
				holder.tvHasNum.setBackgroundResource(R.drawable.corners_button_gray);
				holder.tvHasNum.setText("无号");
			}
			// Tapping the whole row opens DoctorDetailActivity with the entity serialized under
			// "doctor".
			view.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View view) {
					Intent intent = new Intent(mContext, DoctorDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("doctor", entity);
					intent.putExtras(bundle);
					mContext.startActivity(intent);

				}
			});
			// The corner icon gets a click action only in the registration flow. Join-group mode
			// asks for the doctor's group; otherwise the share screen opens with a URL, text,
			// title and picture.
			if(strIsGuahao.equals("1")){//挂号流程
				if(strIsAddDoctor.equals("1")){
					holder.ivShare.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							new Thread(){
								@Override
								public void run(){
									// Uses the network field, which getdata assigned before any
									// row could exist.
									network.getGroup(entity.getDoctorId(),UserUtils.checkLogin(mContext));
								}
							}.start();
						}
					});
				}else{
					holder.ivShare.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent=new Intent(mContext, ShareActivity.class);
							String strShareURL = ZalraVelUtils.GetShareURLWithDoctorInfo(entity.getDoctorId(), entity.getMecid());
							intent.putExtra("shareURL", strShareURL);
							intent.putExtra("shareContent","我在好中医上找到了"+entity.getDoctorName()+"中医，可以免费咨询和便捷挂号，快速解决您的健康问题");
							intent.putExtra("shareTitle", "名中医 "+entity.getDoctorName());
							intent.putExtra("sharePicture", entity.getDoctorPhoto());
							startActivity(intent);
							mContext.overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);

						}
					});
				}

			}

			// 设置有号
			holder.tvHasNum.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
							// A null login opens LoginActivity. Otherwise ReservationActivity
							// receives the doctor and its strisfree value as "IsFree", whether or
							// not the row shows 有号.
							if(UserUtils.checkLogin(mContext)==null){
								mContext.startActivity(LoginActivity.class);
							}else {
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


			return view;
		}

		/**
		 * Holds the row's looked-up views so recycled rows skip findViewById.
		 */
		class ViewHolder {
			ImageView ivHead;
			TextView tvDocterName, tvDocterPosition, tvDepartments,
					tvHasNum, tvDetail, tvPicre;
			public TextView tvHospital;
			//右上角标志
			public ImageView ivShare;
		}
	}

	/**
	 * Pages are the given views themselves. instantiateItem inserts each one at child index 0 and
	 * returns it as the page key, so isViewFromObject is an identity check and destroyItem removes
	 * the view by position.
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
			// Returning null keeps no pager state across recreation, and restoreState ignores what
			// it is given.
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

	}

}
