/*
 * Shows the logged-in user's health reminders and lets the user turn one into a system alarm.
 * getdata sends the request on a new thread, and the reply comes back through onNetworkSuccess as
 * request code 10014, which stores the list and installs a new adapter. Tapping a row remembers
 * that entity and opens RemindDialog, whose alarm button calls back into setNaoling. The static
 * handler lets other code make the current screen reload its reminders by sending a message with
 * what 10. That handler is created after the first fetch and detached in onDestroy.
 */
package com.melretra.ozooapp.zalravel.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.AlarmClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.app.pull.PullToRefreshLayout;
import com.melretra.ozooapp.zalravel.entity.JKTXEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒列表
 * 
 */
public class RemindActivity extends BaseActivity implements
		PullToRefreshLayout.OnRefreshListener, RemindDialog.RemindListener, View.OnClickListener,
		BaseNetwork.NetworkListener {
	private PullToRefreshLayout ScollLayout;
	private ListView listview;
	private ImageButton btback;
	private remindAdapter adapter;
	private TextView tvAdd;
	RemindDialog dialog;
	private BaseActivity context;

	private String loginname;
	private Network network;
	/**
	 * Assigned only by a successful 10014 reply. The adapter reads it directly, so it must be set
	 * before setdata installs the adapter.
	 */
	private ArrayList<JKTXEntity> list;
	/** 弹出提醒对话框时点击的提醒 */
	private JKTXEntity remind;
	
	/**
	 * Static, so other code can post a what-10 message to the live screen. It is set in
	 * inithandler and cleared in onDestroy.
	 */
	public static Handler handler;
	/**
	 * Keeps this instance's own handler, so onDestroy can tell whether the static field still
	 * points to it.
	 */
	private Handler ownHandler;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_remind_list);
		ScollLayout = ((PullToRefreshLayout) findViewById(R.id.scroll_layout));
		ScollLayout
				.setOnRefreshListener(this);
		listview = (ListView) findViewById(R.id.lv_scroll_listview);
		tvAdd = (TextView) findViewById(R.id.tv_add);
		btback = (ImageButton) findViewById(R.id.ibtn_back);

		dialog = new RemindDialog(context);
		dialog.setRemindListener(this);

		initlistener();
		getdata();
		
		inithandler();
	}
	
	private void inithandler(){
		handler = ownHandler = new Handler(){
			public void handleMessage(android.os.Message msg) {
				// Only what 10 triggers a reload; other messages are ignored.
				if(msg.what == 10){
					getdata();
				}
			};
		};
	}

	/**
	 * Reads the login name again on each call and sends the request with a fresh Network, with
	 * this activity as its listener. The two numeric arguments are passed as they stand.
	 */
	private void getdata() {
		loginname = UserUtils.checkLogin(context);
		network = new Network(this);
		new Thread() {
			public void run() {
				network.getRemind(loginname, 2, 2);
			};
		}.start();
	}

	private void initlistener() {
		btback.setOnClickListener(this);
		tvAdd.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		if (ownHandler != null) {
			// Drops pending reload messages, so getdata is not run for a destroyed screen.
			ownHandler.removeCallbacksAndMessages(null);
		}
		// The static field is cleared only if it still points to this instance's handler. A newer
		// instance that has replaced it keeps receiving reloads.
		if (handler == ownHandler) {
			handler = null;
		}
		ownHandler = null;
		super.onDestroy();
	}

	private void setdata() {
		// A new adapter per reply makes the list show the contents that were just assigned.
		adapter = new remindAdapter();
		listview.setAdapter(adapter);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Pull actions fetch nothing; each one just reports completion with code 0.
		pullToRefreshLayout.refreshFinish(0);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		pullToRefreshLayout.loadmoreFinish(0);
	}

	@Override
	public void onClick(View v) {
		if (v == btback) {
			finishActivity();
		} else if (v == tvAdd) {
			startActivity(AddRemindActivity.class);
		}
	}

	/**
	 * 把点击的提醒交给系统闹钟：内容为"|"前的文字，时间为"|"后的"时:分"。
	 */
	@Override
	public void setNaoling() {
		// split takes a regex, so the bar is escaped. Example: "吃药|8:30" gives text "吃药", hour 8
		// and minute 30. With no bar, only the text is set. A time part that is not two numbers
		// separated by a colon makes parseInt or the index throw.
		String[] arr = remind.getMessage().split("\\|");
		Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
		intent.putExtra(AlarmClock.EXTRA_MESSAGE, arr[0]);
		if (arr.length > 1) {
			String[] time = arr[1].split(":");
			intent.putExtra(AlarmClock.EXTRA_HOUR, Integer.parseInt(time[0]));
			intent.putExtra(AlarmClock.EXTRA_MINUTES, Integer.parseInt(time[1]));
		}
		startActivity(intent);
	}

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		// args[0] holds the status as text. For 10014, status 0 means args[1] is the reminder
		// list; otherwise args[1] is a message shown as a toast.
		int status = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10014:
			if (status == 0) {
				list = (ArrayList<JKTXEntity>) result.args[1];
				setdata();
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
		switch (error.requestCode) {
		case 10014:
			showToast("网络连接失败，请检查！");
			break;
		default:
			break;
		}
	}

	class remindAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			Log.e("datalog", "list.size() : " + list.size());
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position rather than the entity; rows read from list directly in
			// getView.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New rows are inflated and get a holder stored as their tag. Recycled rows reuse that
			// holder, which avoids repeated findViewById calls.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.item_remind, null);
				holder.tvContent = (TextView) convertView
						.findViewById(R.id.tv_main_fragment_remind);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			JKTXEntity entity = list.get(position);
			// A row shows only the text before the first bar, so "吃药|8:30" displays "吃药". An empty
			// message shows a dash.
			if(ZalraVelUtils.isNotEmpty(entity.getMessage())){
				String [] arr1 = entity.getMessage().split("\\|");
				holder.tvContent.setText(arr1[0]);
			}else{
				holder.tvContent.setText("——");
			}
			
			// 点击条目时弹出提醒对话框
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Stores the tapped entity so that setNaoling, called back by the dialog,
					// knows which reminder to turn into an alarm.
					remind = entity;
					dialog.ShowAtView();
				}
			});
			return convertView;
		}

		class ViewHolder {
			TextView tvContent;
		}
	}

	// 新建一个PagerAdapter，自定义类MyPagerAdapter继承自PagerAdapter
	public class MyPagerAdapter extends PagerAdapter {
		public List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;// 构造方法，参数是我们的页卡，这样比较方便。
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mListViews.get(arg1));// 删除页卡
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return mListViews.size();// 返回页卡的数量
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(mListViews.get(arg1), 0);// 添加page
			return mListViews.get(arg1);// 返回View对象
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// A page matches its key because instantiateItem returns the view itself as that key.
			return arg0 == (arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// No state is saved, so restoreState has nothing to read.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}
}
