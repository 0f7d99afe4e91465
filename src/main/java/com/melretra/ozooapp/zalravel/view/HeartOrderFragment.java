/*
 * Loads the logged-in user's heart order list and shows it in a ListView inside a pull-to-refresh
 * layout. onCreateView starts the request on a new thread through Network.getHeartOrderList, with
 * this fragment as the listener. onNetworkSuccess handles request code 10032: args[0] is a status
 * where 0 means success, and args[1] holds either the list or a message to toast. On success
 * setdata attaches a new HeartDocterAdapter, which reads the shared list field directly, so list
 * must be assigned before the adapter is built. The refresh and load-more callbacks finish at once
 * without reloading.
 */
package com.melretra.ozooapp.zalravel.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseFragment;
import com.melretra.app.BaseNetwork;
import com.melretra.app.pull.PullToRefreshLayout;
import com.melretra.ozooapp.zalravel.entity.heartOrderEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class HeartOrderFragment extends BaseFragment implements 
				PullToRefreshLayout.OnRefreshListener,BaseNetwork.NetworkListener{

	private View view;
	private BaseActivity context;
	private PullToRefreshLayout ScollLayout;
	private ListView listview;
	private String loginname;
	private Network network;
	private  ArrayList<heartOrderEntity> list;
	private HeartDocterAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getBaseActivity();
		view = inflater.inflate(R.layout.fragment_guahao_list, null);
		ScollLayout = (PullToRefreshLayout) view.findViewById(R.id.scroll_layout);
		ScollLayout.setOnRefreshListener(this);
		listview = (ListView) view.findViewById(R.id.lv_scroll_listview);
		// The login name from UserUtils.checkLogin is the only argument sent with the request.
		loginname = UserUtils.checkLogin(context);

		// The request runs each time the view is created, so recreating the view fetches the list
		// again.
		getdata();
		return view;
	}

	//获取心意订单列表
	private void getdata() {
		// A new Network is built for each request and reports back to this fragment.
		network = new Network(this,context);
		// The network call runs on its own thread, off the UI thread.
		new Thread(){
		public void run() {
				network.getHeartOrderList(loginname);
				
			}
		}.start();
		}

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		// args[0] is parsed as an integer, so a non-numeric status throws NumberFormatException.
		int resultCode = Integer.parseInt(result.args[0].toString());
				//根据请求码来处理结果
			switch (result.requestCode) {
		//获取心意订单列表的结果
		case 10032:
			if(resultCode==0){
				// On success args[1] is cast to the entity list; on any other status it is shown
				// as a toast.
				list=(ArrayList<heartOrderEntity>) result.args[1];	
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
		// A new adapter is created on every successful load instead of the old one being updated.
		adapter = new HeartDocterAdapter();
		listview.setAdapter(adapter);
	}

	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
		
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Both gestures end immediately with state 0 and do not fetch new data.
		pullToRefreshLayout.refreshFinish(0);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		pullToRefreshLayout.loadmoreFinish(0);
	}
	class HeartDocterAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			// Returns the position itself, not the entity.
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int index, View cview, ViewGroup arg2) {
			ViewHolder vh = null;
			// Recycled rows keep their ViewHolder in the view tag, so findViewById runs only when
			// a row is first inflated.
			if (cview == null) {
				vh = new ViewHolder();
				cview = View.inflate(context, R.layout.item_heart_order, null);
				vh.ivHead=(ImageView) cview.findViewById(R.id.iv_docter_head);
				vh.tvName=(TextView) cview.findViewById(R.id.tv_docter_name);
				vh.tvContent=(TextView) cview.findViewById(R.id.tv_content);
				vh.tvPrice=(TextView) cview.findViewById(R.id.tv_price);
				vh.tvAddTime=(TextView) cview.findViewById(R.id.tv_add_time);
				vh.ivPicture=(ImageView) cview.findViewById(R.id.iv_picture);
				cview.setTag(vh);
			} else {
				vh = (ViewHolder) cview.getTag();
			}
			heartOrderEntity entity=list.get(index);
			//加载专家头像
			if(ZalraVelUtils.isNotEmpty(entity.getStrdoctorphoto())){
				// The ImageView tag records the last URL requested for it; a recycled row that
				// already shows the same URL skips the reload, and clearing the tag when the URL
				// is empty makes the next URL load again.
				if(vh.ivHead.getTag()==null || !vh.ivHead.getTag().toString().equals(entity.getStrdoctorphoto())){
					ImageLoader.getInstance().displayImage(entity.getStrdoctorphoto(),
							vh.ivHead, context.getDefaultImageOptions(R.drawable.icon_docter_head_empty));
				vh.ivHead.setTag(entity.getStrdoctorphoto());
						}
			}else{
				vh.ivHead.setImageResource(R.drawable.icon_docter_head_empty);
				vh.ivHead.setTag(null);
			}
			// Empty fields are set to "" so a recycled row does not keep the previous row's text.
			if(ZalraVelUtils.isNotEmpty(entity.getStrdoctorname())){
				vh.tvName.setText(entity.getStrdoctorname());
			}else{
				vh.tvName.setText("");
			}
			if(ZalraVelUtils.isNotEmpty(entity.getStrgreetings())){
				vh.tvContent.setText(entity.getStrgreetings());
			}else{
				vh.tvContent.setText("");
			}
			if(ZalraVelUtils.isNotEmpty(entity.getStrfitmoney())){
				// For example, a fit money value of "50" displays as "50元".
				vh.tvPrice.setText(entity.getStrfitmoney()+"元");
			}else{
				vh.tvPrice.setText("");
			}
			if(ZalraVelUtils.isNotEmpty(entity.getStrcreatetime())){
				vh.tvAddTime.setText(entity.getStrcreatetime());
			}else{
				vh.tvAddTime.setText("");
			}
			if(ZalraVelUtils.isNotEmpty(entity.getStrfitphoto())){
				if(vh.ivPicture.getTag()==null || !vh.ivPicture.getTag().toString().equals(entity.getStrfitphoto())){
					ImageLoader.getInstance().displayImage(entity.getStrfitphoto(),
							vh.ivPicture, context.getDefaultImageOptions(R.drawable.head_is_empty_2));
					vh.ivPicture.setTag(entity.getStrfitphoto());
						}
			}else{
				// When the picture URL is empty the doctor-head icon is shown, while a load that
				// does start uses head_is_empty_2 as its default image.
				vh.ivPicture.setImageResource(R.drawable.icon_docter_head_empty);
				vh.ivPicture.setTag(null);
			}
			
			return cview;
		}
		
		class ViewHolder{
			ImageView ivHead;
			TextView tvName;
			TextView tvContent;
			public TextView tvAddTime;
			public TextView tvPrice;
			ImageView ivPicture;
		}
		
	}
	

}
