/*
 * Shows the logged-in user's prescriptions as a paged list. Each request runs on a new background
 * thread through Network.getchufangList, and the reply comes back through onNetworkSuccess or
 * onNetworkFail. Those callbacks use the shared fields pageNum, searchContent, isPull and isLoad
 * to decide whether the reply replaces the list, is appended to it, or is undone. Pull-to-refresh
 * and the initial load fetch page 1 with no filter. Messages posted to the static handler can
 * start a search or a plain reload, and load-more fetches the next page of whichever query was
 * last run.
 */
package com.melretra.ozooapp.zalravel.view.qustion;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.melretra.app.BaseNetwork;
import com.melretra.app.pull.PullToRefreshLayout;
import com.melretra.ozooapp.zalravel.entity.RecipelListEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class PrescribeListFragment extends BaseFragment implements OnClickListener,PullToRefreshLayout.OnRefreshListener,BaseNetwork.NetworkListener{
	BaseActivity context;
	private PullToRefreshLayout ScollLayout;
	private ListView listview;
	private Network network;
	private String loginname;
	private PrescribeListAdapter adapter;

	private ArrayList<RecipelListEntity> list;
	/**
	 * The flag set by a gesture tells the result callbacks which spinner to close and whether to
	 * append to the list or replace it.
	 */
	private boolean isPull,isLoad;//下拉刷新/加载更多
	/**
	 * pageNum is 1-based and pageSize stays at 10 for every request.
	 */
	private int pageNum = 1,pageSize = 10;
	/**
	 * Replaced on each onCreateView, so it always refers to the most recently created instance of
	 * this fragment.
	 */
	public static Handler handler;
	public static final int SEARCH = 5;
	/**
	 * Holds the active search text so that load-more continues the same query; null means the list
	 * is unfiltered.
	 */
	private String searchContent;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		context = getBaseActivity();
		View view  = inflater.inflate(R.layout.fragment_prescribe_list, null);
		ScollLayout = (PullToRefreshLayout) view.findViewById(R.id.scroll_layout);
		ScollLayout.setOnRefreshListener(this);
        listview = (ListView) view.findViewById(R.id.lv_scroll_listview);
		// The login name read here is sent with every request until onRefresh reads it again.
		loginname = UserUtils.checkLogin(context);
        inithandler();
        getdata();
		return view;
	}
   @SuppressLint("HandlerLeak")
private void inithandler(){
	   handler = new Handler(){
		        @Override
		        public void handleMessage(Message msg) {
			       // A SEARCH message must carry a non-null obj, since toString is called on it; a
			       // message with any other what value reloads the unfiltered list.
			       if(msg.what == SEARCH){
			    	   context.showLoadingDialog(null);
			    	   pageNum = 1;
			    	   final String content = msg.obj.toString();
			    	   // The query is stored before the request starts, so a later onLoadMore asks
			    	   // for page 2 of this search rather than of the full list.
			    	   searchContent = content;
			    	   // Each new request builds a Network with this fragment as its listener, and
			    	   // onLoadMore reuses the last one built.
			    	   network = new Network(PrescribeListFragment.this,context);
			    	   new Thread(){
			    		   @Override
			    		   public void run() {
			    			   network.getchufangList(pageNum, pageSize, loginname, content);
			    		   }
			    	   }.start();
			       }else{
			    	   getdata();
			       }
		        }
	   };
   }

	private void getdata() {//网络请求获取数据
		context.showLoadingDialog(null);
		// Resetting to page 1 and clearing the search makes the reply replace the whole list
		// instead of adding to it.
		pageNum = 1;
		searchContent = null;
		network = new Network(this,context);
		   new Thread(){
			   @Override
			   public void run() {
				   network.getchufangList(pageNum, pageSize,loginname, null);
			   }
		   }.start();
	}

	private void setdata() {//设置数据
		// Setting a new adapter makes the ListView rebind from the current list, whether the list
		// was replaced or newly created.
		adapter = new PrescribeListAdapter();
       listview.setAdapter(adapter);    
	}

	@Override
	public void onClick(View v) {
		
	}
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {//下拉刷新
		isPull = true;
		pageNum = 1;
		searchContent = null;
		// The login is read again so that a refresh picks up a changed user.
		loginname = UserUtils.checkLogin(context);
   	    network = new Network(this,context);
   	    new Thread(){
			   @Override
			   public void run() {
				   network.getchufangList(pageNum, pageSize,loginname, null);
			   }
		   }.start();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {//加载更多
		isLoad = true;
		// pageNum is incremented before the request, for example from 1 to 2. Both failure paths
		// decrement it again, so the next load-more asks for the same page.
		pageNum ++;
    	new Thread(){
			   @Override
			   public void run() {
				   // Reads searchContent so that extra pages follow the last search. Only pullers
				   // reset it to null.
				   network.getchufangList(pageNum, pageSize,loginname, searchContent);
			   }
		   }.start();
	}
	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
	  // The refresh spinner is closed before the request code is checked, so it also closes for
	  // replies this class otherwise ignores.
	  if(isPull){
		  ScollLayout.refreshFinish(0);
    	  isPull = false;
	  }
		// args[0] carries the status, and 0 counts as success below. A non-numeric status makes
		// parseInt throw.
		int status = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10031:
			context.closeLoadingDialog();
			if(status == 0){
				// A load-more reply is appended to the list, while any other reply replaces it.
				if(isLoad){
					ScollLayout.loadmoreFinish(0);
					isLoad = false;
					ArrayList<RecipelListEntity> morelist = (ArrayList<RecipelListEntity>) result.args[1];
					// Appends to list from an earlier successful load in place, or starts the
					// list if there was none.
					if(list == null){
						list = morelist;
						setdata();
					}else{
						list.addAll(morelist);
						adapter.notifyDataSetChanged();
					}
				}else{
					// A first page or a search result replaces the list and the adapter.
					list  = (ArrayList<RecipelListEntity>) result.args[1];
					setdata();					
				}
			}else{
				// On a non-zero status, load-more rolls back its page, while a reload or search
				// shows an empty list.
				if(isLoad){
					ScollLayout.loadmoreFinish(0);
					isLoad = false;
					pageNum--;
				}else{
					list = new ArrayList<RecipelListEntity>();
					setdata();
				}
			}
			break;

		default:
			break;
		}
	}
	
	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
		// Both spinners are closed and a load-more page is rolled back. The list itself is left as
		// it was before the failed request.
		context.closeLoadingDialog();
    	  if(isPull){
    		  ScollLayout.refreshFinish(0);
        	  isPull = false;
    	  }
    	  if(isLoad){
    		  ScollLayout.loadmoreFinish(0);
    		  isLoad = false;
    		  // For example, a failed request for page 3 leaves pageNum at 2.
    		  pageNum--;
    	  }
	}

	/**
	 * Reads the fragment's list field directly, so getCount needs list to be non-null. setdata is
	 * only called after list has been assigned.
	 */
	class PrescribeListAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return list.size();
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
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			// Views are inflated and looked up once per row and kept in the tag, so a recycled row
			// only rebinds its data.
			if(view == null){
				holder = new ViewHolder();
				view = View.inflate(context, R.layout.item_prescribe, null);
				holder.ivHead = (ImageView) view.findViewById(R.id.iv_docter_head);
				holder.tvDocterName = (TextView) view.findViewById(R.id.tv_docter_name);
				holder.tvDetail = (TextView) view.findViewById(R.id.tv_docter_deatil);
				holder.tvTitle = (TextView) view.findViewById(R.id.tv_docter_title);
				holder.tvTime = (TextView) view.findViewById(R.id.tv_docter_time);
				holder.tvJiuTime = (TextView) view.findViewById(R.id.tv_docter_jiu_time);
				holder.tvPrice = (TextView) view.findViewById(R.id.tv_price);
				holder.tvStatus = (TextView) view.findViewById(R.id.tv_status);
				holder.tvButton = (TextView) view.findViewById(R.id.tv_pay_button);
				holder.layoutBg = (LinearLayout) view.findViewById(R.id.background);
				view.setTag(holder);
			}else{
				holder = (ViewHolder) view.getTag();
			}
		    // Final so that the click listeners below send this row's data.
		    final RecipelListEntity entity  = list.get(position);
			// For recipe type "1", paid means Strpaystatus is "1"; for other types, paid means
			// Strchrgflag is "T". equals is called on these getters, so they must not return null.
			if(entity.getStrrecipeType().equals("1")){
				holder.layoutBg.setBackgroundResource(R.drawable.bg_chufang_list_item2);
				if(entity.getStrpaystatus().equals("1")){//已付款
					holder.tvStatus.setText("已付款");
					// Visibility is set in both branches because a recycled row may carry the
					// button state of another entity.
					holder.tvButton.setVisibility(View.GONE);
					// All four branches open the same detail screen with the same extras. They
					// differ only in background, status text and pay-button visibility.
					view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, QuestionPresecribeActivity.class);
							intent.putExtra("RegNo", entity.getStrRegNo());
							intent.putExtra("MecId", entity.getStrMecId());
							intent.putExtra("doctorHead", entity.getStrDoctorImg());
							intent.putExtra("doctorName", entity.getStrDrName());
							intent.putExtra("docotrZhenDuan", entity.getStrDiagName());
							context.startActivity(intent);
						}
					});
				}else{
					holder.tvStatus.setText("未付款");
					holder.tvButton.setVisibility(View.VISIBLE);
					view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, QuestionPresecribeActivity.class);
							intent.putExtra("RegNo", entity.getStrRegNo());
							intent.putExtra("MecId", entity.getStrMecId());
							intent.putExtra("doctorHead", entity.getStrDoctorImg());
							intent.putExtra("doctorName", entity.getStrDrName());
							intent.putExtra("docotrZhenDuan", entity.getStrDiagName());
							context.startActivity(intent);
						}
					});
				}
			}else{
				holder.layoutBg.setBackgroundResource(R.drawable.bg_chufang_list_item);
				if(entity.getStrchrgflag().equals("T")){//已付款
					holder.tvStatus.setText("已付款");
					holder.tvButton.setVisibility(View.GONE);
					view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, QuestionPresecribeActivity.class);
							intent.putExtra("RegNo", entity.getStrRegNo());
							intent.putExtra("MecId", entity.getStrMecId());
							intent.putExtra("doctorHead", entity.getStrDoctorImg());
							intent.putExtra("doctorName", entity.getStrDrName());
							intent.putExtra("docotrZhenDuan", entity.getStrDiagName());
							context.startActivity(intent);
						}
					});
				}else{
					holder.tvStatus.setText("未付款");
					holder.tvButton.setVisibility(View.VISIBLE);
					view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context, QuestionPresecribeActivity.class);
							intent.putExtra("RegNo", entity.getStrRegNo());
							intent.putExtra("MecId", entity.getStrMecId());
							intent.putExtra("doctorHead", entity.getStrDoctorImg());
							intent.putExtra("doctorName", entity.getStrDrName());
							intent.putExtra("docotrZhenDuan", entity.getStrDiagName());
							context.startActivity(intent);
						}
					});
				}
			}
			if(ZalraVelUtils.isNotEmpty(entity.getStrDoctorImg())){
				ImageLoader.getInstance().displayImage(entity.getStrDoctorImg(), holder.ivHead,context.getDefaultImageOptions(R.drawable.icon_docter_head_empty));
			}else{
				holder.ivHead.setImageResource(R.drawable.icon_docter_head_empty);
			}
			if(ZalraVelUtils.isNotEmpty(entity.getStrDiagName())){//诊断
				holder.tvTitle.setText("诊断:"+entity.getStrDiagName());
			}else{
				holder.tvTitle.setText("诊断:无");
			}
			// The pay listener is set on every row, including rows where the button is hidden.
			holder.tvButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, OrderPayActivity.class);
					intent.putExtra("regno", entity.getStrRegNo());
					intent.putExtra("strQty", entity.getStrQty());
					intent.putExtra("strCityName", entity.getStrCityName());
					intent.putExtra("strTotal", entity.getStrtotalmoney());
					intent.putExtra("mecid", entity.getStrMecId());
					context.startActivity(intent);
				}
			});
			if(ZalraVelUtils.isNotEmpty(entity.getStrtotalmoney())){//总金额
				holder.tvPrice.setText("￥"+entity.getStrtotalmoney());
			}else{
				holder.tvPrice.setText("");
			}
			if(ZalraVelUtils.isNotEmpty(entity.getStrreplycomment())){//回复内容
				holder.tvDetail.setText(entity.getStrreplycomment());
			}else{
				holder.tvDetail.setText("");
			}
			if(ZalraVelUtils.isNotEmpty(entity.getStrDrName())){//医生名字
				holder.tvDocterName.setText(entity.getStrDrName());
			}else{
				holder.tvDocterName.setText("");
			}
			if(ZalraVelUtils.isNotEmpty(entity.getStrRecDate())){//就诊时间
				holder.tvJiuTime.setText(entity.getStrRecDate());
			}else{
				holder.tvJiuTime.setText("");
			}
			// The value must have at least 8 characters, or a substring call throws. For example,
			// a 16-character value becomes the 8 characters at positions 5 through 12.
			if(ZalraVelUtils.isNotEmpty(entity.getStrreplytime())){//回复时间
				// Strips the first five and last three characters of the reply time.
				String time = entity.getStrreplytime().substring(5);
				time = time.substring(0, time.length()-3);
				holder.tvTime.setText(time);
			}else{
				holder.tvTime.setText("");
			}
			return view;
		}
		/**
		 * Caches one row's child views so that findViewById runs only when a row is first
		 * inflated.
		 */
		class ViewHolder {
			ImageView ivHead;
			TextView tvTime,tvDetail,tvDocterName,tvTitle,tvStatus;
			public TextView tvPrice,tvButton,tvJiuTime;
			public LinearLayout layoutBg;
		}
	}
}
