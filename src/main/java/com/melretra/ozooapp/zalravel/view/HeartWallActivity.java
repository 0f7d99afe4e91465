/*
 * Shows one doctor's heart wall, a list of entries that each have a head image, a name, a greeting
 * text and a photo. onCreate binds the views and reads the DoctorEntity passed under the "doctor"
 * extra, then starts a background request for that doctor's list. The result comes back through
 * onNetworkSuccess, which stores it in the list field and attaches a HeartDocterAdapter that reads
 * that field directly. Pull-to-refresh and load-more gestures only close their indicators and
 * fetch nothing.
 */
package com.melretra.ozooapp.zalravel.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.app.CornerImageView;
import com.melretra.app.pull.PullToRefreshLayout;
import com.melretra.ozooapp.zalravel.entity.DoctorEntity;
import com.melretra.ozooapp.zalravel.entity.DoctorHeartListEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HeartWallActivity extends BaseActivity implements
View.OnClickListener,PullToRefreshLayout.OnRefreshListener, BaseNetwork.NetworkListener{
	private ImageButton btBack;
	private PullToRefreshLayout ScollLayout;
	private BaseActivity context;
	private ArrayList<DoctorHeartListEntity> list;
	private ListView listview;
	private DoctorEntity doctor;
	private String doctorID;
	private Network network;
	private HeartDocterAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// context holds this activity for the adapter, which inflates rows and builds image
		// options through it.
		context = this;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_heart_wall);
		setview();
		setlistener();
	}
	
	private void setlistener() {
		btBack.setOnClickListener(this);
	}
	/**
	 * 加载组件
	 */
	private void setview() {
		btBack = (ImageButton) findViewById(R.id.ibtn_back);
		ScollLayout = (PullToRefreshLayout) findViewById(R.id.scroll_layout_my_docter);
		ScollLayout.setOnRefreshListener(this);
		listview = (ListView) findViewById(R.id.lv_my_docter);
		
		// The launching intent must carry a DoctorEntity under "doctor". If the intent has no
		// extras, getExtras() returns null and this line throws.
		doctor = (DoctorEntity) getIntent().getExtras().get("doctor");
		doctorID = doctor.getDoctorId();
		// The request starts only after listview is bound, because the success path sets its
		// adapter.
		getdata();
	}
	
	private void getdata() {
		network = new Network(this);
		// The call runs on a new plain thread so it does not block onCreate. Network is built with
		// this activity, whose NetworkListener methods receive the outcome.
		new Thread(){
			public void run() {
				network.getDoctorHeartList(doctorID);
			};
		}.start();
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		// args[0] holds a numeric status and is parsed for every result before the request code is
		// checked. 0 means success; any other value shows args[1] as a toast.
		int ret = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10023:
			if(ret == 0){
				list = (ArrayList<DoctorHeartListEntity>) result.args[1];	
				setdata();
			}else{
				showToast(result.args[1].toString());
			}
			break;
		default:
			break;
		}
	}
	private void setdata() {
		// A new adapter is created on each successful result, and it reads the list field, so list
		// must be assigned first.
		adapter = new HeartDocterAdapter();
		listview.setAdapter(adapter);
	}
	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
		
	}
	
	@Override
	public void onClick(View v) {
		if(v == btBack){
			finishActivity();
		}
	}
	/**
	 * 刷新
	 */
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// The refresh indicator is closed at once with status 0, and no data is reloaded.
		pullToRefreshLayout.refreshFinish(0);
	}
	/**
	 * 加载
	 */
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		pullToRefreshLayout.loadmoreFinish(0);
	}
	
	class HeartDocterAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Counts straight from the list field, which is set before the adapter is attached.
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Returns the position itself, not an entity.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int position, View contentView, ViewGroup arg2) {
			final ViewHolder viewHolder;
			// A row is inflated only when no recycled view is offered. Its ViewHolder is stored as
			// the view's tag, so reuse skips the findViewById lookups.
			if(contentView == null){
				viewHolder = new ViewHolder();
				contentView = View.inflate(context, R.layout.item_heart, null);
				viewHolder.ivHead = (CornerImageView) contentView.findViewById(R.id.iv_heart_head);
				viewHolder.tvName = (TextView) contentView.findViewById(R.id.tv_heart_name);
				viewHolder.tvContent = (TextView) contentView.findViewById(R.id.tv_heart_content);
				viewHolder.ivPicture = (ImageView) contentView.findViewById(R.id.iv_heart_img);
				contentView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder) contentView.getTag();
			}
			DoctorHeartListEntity entity = list.get(position);
			if(ZalraVelUtils.isNotEmpty(entity.getStrheadimg())){
				// The image view's tag remembers the URL last requested for it. If a recycled row
				// last showed URL A and this entity also has A, no load starts; with URL B it
				// loads B and records B.
				String remark = viewHolder.ivHead.getTag() == null ? null : viewHolder.ivHead.getTag()
						.toString();
				// only reload when the recycled view shows a different image
				if (remark == null || !remark.equals(entity.getStrheadimg())) {
					ImageLoader.getInstance().displayImage(entity.getStrheadimg(),
							viewHolder.ivHead, context.getDefaultImageOptions(R.drawable.head_is_empty_2));
					viewHolder.ivHead.setTag(entity.getStrheadimg());
				}
			}else{
				// Clearing the tag means the next non-empty URL always loads, even one shown
				// before.
				viewHolder.ivHead.setImageResource(R.drawable.icon_docter_head_empty);
				viewHolder.ivHead.setTag(null);
			}
			if(ZalraVelUtils.isNotEmpty(entity.getStrloginname())){
				viewHolder.tvName.setText(entity.getStrloginname());
			}else{
				viewHolder.tvName.setText("——");
			}
			if(ZalraVelUtils.isNotEmpty(entity.getStrgreetings())){
				viewHolder.tvContent.setText(entity.getStrgreetings());
			}else{
				viewHolder.tvContent.setText("——");
			}
			// The photo uses the same tag check as the head image.
			if(ZalraVelUtils.isNotEmpty(entity.getStrfitphoto())){
				String remark = viewHolder.ivPicture.getTag() == null ? null : viewHolder.ivPicture.getTag()
						.toString();
				if (remark == null || !remark.equals(entity.getStrfitphoto())) {
					ImageLoader.getInstance().displayImage(entity.getStrfitphoto(),
							viewHolder.ivPicture, context.getDefaultImageOptions(R.drawable.head_is_empty_2));
					viewHolder.ivPicture.setTag(entity.getStrfitphoto());
				}
				
			}else{
				viewHolder.ivPicture.setImageResource(R.drawable.icon_docter_head_empty);
				viewHolder.ivPicture.setTag(null);
			}
			return contentView;
		}
		
		class ViewHolder{
			CornerImageView ivHead;
			TextView tvName;
			TextView tvContent;
			ImageView ivPicture;
		}
		
	}

}
