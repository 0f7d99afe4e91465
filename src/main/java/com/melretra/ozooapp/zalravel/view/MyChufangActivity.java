/*
 * Shows the logged-in user's prescriptions as a paged list, fetched on background threads through
 * Network.getchufangList with a page number, a page size of 5, the login name and optional search
 * text. Replies arrive in onNetworkSuccess, keyed by request code: 10031 carries a list page and
 * 10078 a delete result. The isPull and isLoad flags record which request is pending, so the
 * callback knows whether to end the pull animation and whether to replace the list or append to
 * it. searchContent keeps the last search so that load-more pages through the same filter, while
 * getdata and onRefresh clear it. A long press stores the row's RegNo and opens a confirm dialog,
 * and confirming sends the delete request.
 */
package com.melretra.ozooapp.zalravel.view;

import static com.melretra.ozooapp.zalravel.utils.ZalraVelUtils.isNotEmpty;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork.NetworkError;
import com.melretra.app.BaseNetwork.NetworkListener;
import com.melretra.app.BaseNetwork.NetworkResult;
import com.melretra.app.pull.PullToRefreshLayout;
import com.melretra.app.pull.PullToRefreshLayout.OnRefreshListener;
import com.melretra.ozooapp.zalravel.entity.RecipelListEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.DialogMessage;
import com.melretra.ozooapp.zalravel.utils.DialogMessage.DialogMessageListener;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.melretra.ozooapp.zalravel.view.qustion.OrderPayActivity;
import com.melretra.ozooapp.zalravel.view.qustion.QuestionPresecribeActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class MyChufangActivity extends BaseActivity implements OnClickListener, OnRefreshListener, NetworkListener, DialogMessageListener {

	private BaseActivity context;			//上下文
	private Network network;				//网络工具类
	/**
	 * Set by onRefresh and cleared in both network callbacks after refreshFinish.
	 */
	private boolean isPull;					//是否是下拉刷新
	/**
	 * Set by onLoadMore; while true, a successful reply is appended to the list instead of
	 * replacing it.
	 */
	private boolean isLoad;					//是否是加载更多
	/**
	 * The adapter reads this field directly, so each path that builds an adapter assigns the list
	 * first.
	 */
	private ArrayList<RecipelListEntity> list;				//集合,存放加载后的数据
	
	private PullToRefreshLayout ScollLayout;	//下拉刷新控件
	private ListView listview;					//listView
	private PrescribeListAdapter adapter;		//适配器
	
	/**
	 * One-based page; onLoadMore increments it and a failed load-more undoes the increment.
	 */
	private int pageNum = 1;					//页码
    private int pageSize = 5;					//每页的数量
	private String loginname;					//用户登录名
	
    private ImageView mBtback;					//返回btn
    /**
     * Written by the row's long-press handler and read later by delete() on a worker thread.
     */
    protected String deleteID;					//要删除的行的RegNo
    private DialogMessage deletedialog;			//长按删除
    private EditText etContent;					//搜索项
    private TextView tv_search;					//搜索button
    /**
     * Null means the list is unfiltered; onLoadMore passes this value through so later pages keep
     * the same search.
     */
    private String searchContent;				//当前搜索内容
    
	/**
	 * Static, so other code can post any message here to reload page one; handleMessage ignores
	 * the message content.
	 */
	public static Handler handler;
	public final static int  SEARCH=5;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_my_chufang);
        //初始化控件
        mBtback = (ImageView) findViewById(R.id.ibtn_back);
        etContent=(EditText) findViewById(R.id.et_content);
        tv_search=(TextView) findViewById(R.id.tv_search);
        
        ScollLayout = (PullToRefreshLayout) findViewById(R.id.scroll_layout);
        ScollLayout.setOnRefreshListener(this);
        listview = (ListView) findViewById(R.id.lv_scroll_listview);
        listview.setDivider(new ColorDrawable(0xffd9d9d9));
        listview.setDividerHeight(20);
        loginname = UserUtils.checkLogin(context);
        etContent.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        etContent.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning true marks the search key as handled; other IME actions fall through
				// to default handling.
				if(actionId==EditorInfo.IME_ACTION_SEARCH) {
					search();
					return true;
				}
				return false;
			}
		});
        
		// One dialog is shared by all rows; its result() callback on this activity starts the
		// delete.
		deletedialog = new DialogMessage(context);
		deletedialog.setDialogMessageListener(this);
		
        setlistener();
		getdata();
		// The handler is created only after the first load has been started.
		handler = new Handler() {
        	@Override
        	public void handleMessage(Message msg) {
        		getdata();
        	}
        };
    }

    @Override
    protected void onDestroy() {
        if (handler != null) {
            // Passing null drops every pending message, so no reload fires after the activity is
            // gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }
    
    // 搜索方法
    private void search() {
	    context.showLoadingDialog(null);
	    final String content = etContent.getText().toString();
	    searchContent = content;
	    pageNum = 1;          		//页码
		network = new Network(this, context);
		
		// pageNum is read from the field when the thread runs, while the search text is captured
		// as a final local.
		new Thread() {
			
			public void run() {
				//		获取处方列表
				network.getchufangList(pageNum, pageSize, loginname, content);
			};
		}.start();
    }
    
    		//设置按钮事件的监听器
		private void setlistener(){
			mBtback.setOnClickListener(this);
			tv_search.setOnClickListener(this);
		}
		
		//事件处理
		public void onClick(View v) {
			// Views are compared by identity, since both buttons route through this one listener.
			if(v == mBtback){
				finishActivity();
			} else if (v == tv_search) {
				search();
			}
		}
    
	    /**
	     * Loads the unfiltered first page; it leaves isPull and isLoad alone, so the reply
	     * replaces the list.
	     */
	    private void getdata(){
	    	context.showLoadingDialog(null);
	    	searchContent = null;
	    	pageNum = 1;          		//页码
			network = new Network(this, context);
			
			new Thread() {
				
				public void run() {
					//		获取处方列表
					network.getchufangList(pageNum, pageSize, loginname, null);
				};
			}.start();
	    }
	    //设置listview的数据
	    private void setdata() {
			adapter=new PrescribeListAdapter();
			listview.setAdapter(adapter);
		}
		//下拉控件刷新和加载接口
		
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			isPull=true;
			pageNum = 1;
			searchContent = null;
			loginname = UserUtils.checkLogin(context);
			network = new Network(this, context);
			new Thread() {
				public void run() {
					//获取处方列表
					network.getchufangList(pageNum, pageSize, loginname, null);
				};
			}.start();
		}
		
		/**
		 * Reuses the Network instance from the previous request; for example, after page 1 this
		 * asks for page 2 with size 5.
		 */
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			isLoad=true;
			pageNum++;//自增
			final String content = searchContent;
			new Thread() {
				public void run() {
					//获取处方列表
					network.getchufangList(pageNum, pageSize, loginname, content);
				};
			}.start();
		}
	
	/**  回调接口*/   
		@Override
		public void onNetworkSuccess(NetworkResult result) {
			// Ends the pull animation before the request code is checked, so it also ends on a
			// delete reply.
			if (isPull) {
				ScollLayout.refreshFinish(0);
				isPull = false;
			}
			// args[0] holds the status and 0 means success; a non-numeric value makes parseInt
			// throw.
			int status = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10031:
			context.closeLoadingDialog();
			if(status==0){
				// Load-more reply: args[1] is the next page, appended to the rows already shown.
				if(isLoad){            
	                ScollLayout.loadmoreFinish(0);
	                isLoad=false;
	                @SuppressWarnings("unchecked")
					ArrayList<RecipelListEntity> morelist =(ArrayList<RecipelListEntity>)(result.args[1]);
	                // The list is still null if no earlier load set it; creating it and its
	                // adapter first lets addAll and notifyDataSetChanged work.
	                if (list == null) {
	                    list = new ArrayList<RecipelListEntity>();
	                    setdata();
	                }
	                list.addAll(morelist);
	                adapter.notifyDataSetChanged();
				}else{
				// Reply to getdata, search or refresh: the page replaces the whole list.
				list = (ArrayList<RecipelListEntity>) result.args[1];
				setdata();
				}
			}else{
				// Non-zero status: a failed load-more rolls the page back, and any other load
				// shows an empty list.
				if (isLoad) {
					ScollLayout.loadmoreFinish(0);
					isLoad = false;
					pageNum--;
				} else {
					list = new ArrayList<RecipelListEntity>();
					setdata();
				}
	    	}
			break;
		// Delete reply; on success getdata reloads page one with no search, and on failure args[1]
		// is shown as the message.
		case 10078:
			if(status == 0){
				showToast("删除成功！");
				getdata();
			}else{
				showToast(result.args[1].toString());
			}
			break;
		default:
			break;
		}
	}
  	@Override
	public void onNetworkFail(NetworkError error) {
  		// On failure, the page number is rolled back for the same reason as a non-zero load-more
  		// status, for example 3 back to 2.
  		context.closeLoadingDialog();
		if (isPull) {
			ScollLayout.refreshFinish(0);
			isPull = false;
		}
		if (isLoad) {
			ScollLayout.loadmoreFinish(0);
			isLoad = false;
			pageNum--;
		}
	}

		/**
		 * Uses the single-argument Network constructor and sends the stored deleteID with the flag
		 * "1".
		 */
		private void delete() {
			network = new Network(this);
			new Thread() {
				public void run() {
					network.deleteOrdering(deleteID,"1");
				};
			}.start();
		}

		@Override
		public void result() {
			delete();
		}
		
    /****数据适配器**/
    class PrescribeListAdapter extends BaseAdapter{
		
		//适配器给的条数
		public int getCount() {
			// Requires list to be non-null whenever this adapter is attached.
			int i=list.size();
			return i;
		}

		@Override
		public Object getItem(int position) {
			// Rows read list directly in getView, so no item or id lookup is supplied.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			ViewHolder holder;
			// Inflates and caches child views once per row view; recycled views reuse the holder
			// from their tag.
			if(convertView==null){
				holder= new ViewHolder();
				convertView = View.inflate(context, R.layout.item_prescribe_new, null);
				holder.ivHead = (ImageView) convertView.findViewById(R.id.iv_docter_head);
				holder.tvDocterName = (TextView) convertView.findViewById(R.id.tv_docter_name);
				holder.tvDetail = (TextView) convertView.findViewById(R.id.tv_docter_deatil);
				holder.tvTitle=(TextView) convertView.findViewById(R.id.tv_docter_title);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tv_docter_time);
				holder.tvJiuTime = (TextView) convertView.findViewById(R.id.tv_docter_jiu_time);
				holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price); 
				holder.tvQueueInfo = (TextView) convertView
						.findViewById(R.id.tv_queue_status); 
				holder.tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
				holder.tvButton = (TextView) convertView.findViewById(R.id.tv_pay_button);
				holder.layoutBg = (LinearLayout) convertView.findViewById(R.id.background);
				holder.ivPrescribeType = (ImageView) convertView.findViewById(R.id.iv_prescribe_type);
				holder.ivStatusPrompt = (ImageView) convertView.findViewById(R.id.iv_prompt_image);
				// Keeps the layout's original colours so recycled rows can be reset before the
				// branches below recolour them.
				holder.priceColors = holder.tvPrice.getTextColors();
				holder.statusColors = holder.tvStatus.getTextColors();
				convertView.setTag(holder);
				
			}else{
				holder = (ViewHolder) convertView.getTag();
			}

			final RecipelListEntity entity = list.get(position);
			// Without this reset, a recycled row could keep the orange price or grey status set
			// for an earlier row.
			holder.tvPrice.setTextColor(holder.priceColors);
			holder.tvStatus.setTextColor(holder.statusColors);
			// Type "1" decides paid state from paystatus "1"; any other type uses chrgflag "T".
			// Each getter must be non-null because equals is called on it.
			if(entity.getStrrecipeType().equals("1")){
				holder.ivPrescribeType.setVisibility(View.GONE);
				holder.ivStatusPrompt.setImageResource(R.drawable.icon_online_prescribe);
				if(entity.getStrpaystatus().equals("1")){
					holder.tvButton.setVisibility(View.GONE);
					holder.tvStatus.setText("已付款");
					holder.tvStatus.setTextColor(0xff666666);
					// All four branches open the same detail screen with RegNo and MecId; they
					// differ only in status text, colours and the pay button.
					convertView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,QuestionPresecribeActivity.class);
							intent.putExtra("RegNo", entity.getStrRegNo());
							intent.putExtra("MecId", entity.getStrMecId());
							context.startActivity(intent);
						}
					});
				}else{
					holder.tvStatus.setText("未付款");
					holder.tvButton.setVisibility(View.VISIBLE);
					// Only unpaid online prescriptions get the orange price, and only paid ones
					// get the grey status colour.
					holder.tvPrice.setTextColor(0xffffa726);
					holder.tvButton.setBackgroundResource(R.drawable.icon_chufang_pay);
					holder.tvButton.setText("");
					convertView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,QuestionPresecribeActivity.class);
							intent.putExtra("RegNo", entity.getStrRegNo());
							intent.putExtra("MecId", entity.getStrMecId());
							context.startActivity(intent);
						}
					});
				}
			}else{
				holder.ivPrescribeType.setVisibility(View.GONE);
				holder.ivStatusPrompt.setImageResource(R.drawable.icon_consultant_prescribe);
				if(entity.getStrchrgflag().equals("T")){
					holder.tvStatus.setText("已付款");
					holder.tvButton.setVisibility(View.GONE);
					convertView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,QuestionPresecribeActivity.class);
							intent.putExtra("RegNo", entity.getStrRegNo());
							intent.putExtra("MecId", entity.getStrMecId());
							context.startActivity(intent);
						}
					});
				}else{
					holder.tvStatus.setText("未付款");
					holder.tvButton.setVisibility(View.VISIBLE);
					holder.tvButton.setBackgroundResource(R.drawable.icon_chufang_pay);
					holder.tvButton.setText("");
					convertView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent(context,QuestionPresecribeActivity.class);
							intent.putExtra("RegNo", entity.getStrRegNo());
							intent.putExtra("MecId", entity.getStrMecId());
							context.startActivity(intent);
						}
					});
				}
					
			}
			
			//设置数据
			if (isNotEmpty(entity.getStrDoctorImg())) {
				ImageLoader.getInstance().displayImage(entity.getStrDoctorImg(), holder.ivHead, context.getDefaultImageOptions(R.drawable.icon_docter_head_empty));
				
			} else {
				holder.ivHead.setImageResource(R.drawable.icon_docter_head_empty);
			}

			if(isNotEmpty(entity.getStrDiagName())){
				holder.tvTitle.setText("诊断： " + entity.getStrDiagName());
			}else{
				holder.tvTitle.setText("诊断 ：无");
			}
			
			// Set on every row, even where the button is hidden, so a recycled row never keeps
			// another entry's payment data.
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
			if (isNotEmpty(entity.getStrtotalmoney())) {
				// For a total of "35.5" this shows "￥: 35.5".
				String strPrice = String.format("￥: %s", entity.getStrtotalmoney());
				holder.tvPrice.setText(strPrice);
			} else {
				holder.tvPrice.setText("");
			}

			if (isNotEmpty(entity.getStrQueueStatus())) {
				holder.tvQueueInfo.setText(entity.getStrQueueStatus());
			} else {
				holder.tvQueueInfo.setText("取药：");
			}

			if (isNotEmpty(entity.getStrreplycomment())) {
				holder.tvDetail.setText(entity.getStrreplycomment());
			} else {
				holder.tvDetail.setText("");
			}
			if (isNotEmpty(entity.getStrDrName())) {
				holder.tvDocterName.setText(entity.getStrDrName());
			} else {
				holder.tvDocterName.setText("");
			}

			if (isNotEmpty(entity.getStrRecDate())) {
				String strRecDate = entity.getStrRecDate();
				// A value like "YYYY.MM.DD" becomes "YYYY-MM-DD"; parts after the third are
				// dropped, and values with fewer than three parts are shown unchanged.
				String strSplittedRecDate[] = entity.getStrRecDate().split("\\.");
				if (strSplittedRecDate.length >= 3) {
					strRecDate = String.format("%s-%s-%s", strSplittedRecDate[0], strSplittedRecDate[1], strSplittedRecDate[2]);
				}
				holder.tvJiuTime.setText(strRecDate);
			} else {
				holder.tvJiuTime.setText("");
			}
			
			if (isNotEmpty(entity.getStrreplytime())) {
				// Drops the first five and the last three characters: "YYYY-MM-DD hh:mm:ss" becomes
				// "MM-DD hh:mm". The value must be at least eight characters long, or substring throws.
				String time = (entity.getStrreplytime()).substring(5);
				time = time.substring(0, time.length()-3);
				holder.tvTime.setText(time);
			} else {
				holder.tvTime.setText("");
			}
			// The dialog opens before deleteID is set, but both happen in this handler, before the
			// user can confirm.
			convertView.setOnLongClickListener(new OnLongClickListener() {
				
				@Override
				public boolean onLongClick(View v) {
					deletedialog.ShowAtView("删除该条消息");
					deleteID = entity.getStrRegNo();
					return true;
				}
			});

			return convertView;
		}

		class ViewHolder {
			public ImageView ivHead;
			public TextView tvDocterName;
			public TextView tvDetail; 
			public TextView tvTitle;
			public TextView tvTime; 
			public TextView tvJiuTime; 
			public TextView tvPrice; 
			public TextView tvQueueInfo; 
			public TextView tvStatus;
			public TextView tvButton;
			public LinearLayout layoutBg;
			ImageView ivStatusPrompt;
			public ImageView ivPrescribeType;
			public ColorStateList priceColors;
			public ColorStateList statusColors;
	        }

    	}

}
