/*
 * Shows the logged-in user's messages as a paged list with pull-to-refresh and load-more. onCreate
 * finds the views, registers listeners and calls getdata, which starts the first request on a
 * background thread. onRefresh and onLoadMore send the same request with a different page number.
 * The isPull and isLoad flags record which gesture is waiting, so onNetworkSuccess and
 * onNetworkFail can either replace mList or append to it, and finish the matching animation. The
 * inner adapter reads mList directly.
 */
package com.melretra.ozooapp.zalravel.view;

import android.os.Bundle;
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
import com.melretra.ozooapp.zalravel.utils.UserUtils;

import java.util.ArrayList;

public class MyMessageCenterActivity extends BaseActivity implements
		View.OnClickListener, BaseNetwork.NetworkListener, PullToRefreshLayout.OnRefreshListener {
	private ImageButton mBtBack;
	private PullToRefreshLayout mScollLayout;
	private ListView mListview;
	private BaseActivity mContext;
	private MsgCenterListAdapter mAdapter;
	private ArrayList<JKTXEntity> mList;
	private Network mNetwork;
	/**
	 * Written on the UI thread and read by each request thread when it runs, so the page sent is
	 * the value at that moment.
	 */
	private int pageNum = 1;
	private int pageSize = 10;
	/**
	 * Set by onRefresh and cleared by either network callback once the refresh animation is
	 * finished.
	 */
	private boolean isPull;
	/**
	 * Set by onLoadMore and cleared by either callback, which also rolls pageNum back if the page
	 * did not arrive.
	 */
	private boolean isLoad;
	private String loginname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_msg_center_detail);
		mContext = this;

		mBtBack = (ImageButton) findViewById(R.id.ibtn_back);
		mScollLayout = (PullToRefreshLayout) findViewById(R.id.scroll_layout_my_docter);
		mListview = (ListView) findViewById(R.id.lv_my_docter);

		setlistener();
		getdata(null);
	}

	private void getdata(String blurname) {
		showLoadingDialog(null);
		// The first load and pull-to-refresh ask for page 0. Load-more adds one to whichever page
		// was requested last.
		pageNum = 0;
		// Cached so that later refresh and load-more threads send the same login name without
		// looking it up again.
		loginname = UserUtils.checkLogin(mContext);
		// onRefresh and onLoadMore reuse this instance, so getdata must run before either gesture
		// can fire.
		mNetwork = new Network(this);
		// The request runs off the UI thread, and its outcome comes back through onNetworkSuccess
		// or onNetworkFail.
		new Thread() {
			public void run() {
				mNetwork.getTrends(pageNum, pageSize, loginname, 10, 2, "");
			};
		}.start();
	}

	private void setdata() {
		// A new adapter is built on each full replace; getCount reads mList, so mList must be
		// non-null before this runs.
		mAdapter = new MsgCenterListAdapter();
		mListview.setAdapter(mAdapter);
	}

	private void setlistener() {
		mScollLayout.setOnRefreshListener(this);
		mBtBack.setOnClickListener(this);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		isPull = true;
		pageNum = 0;
		new Thread() {
			public void run() {
				mNetwork.getTrends(pageNum, pageSize, loginname, 10, 2, "");
			};
		}.start();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		isLoad = true;
		// After the first load asked for page 0, this asks for page 1. If that request fails, it
		// is undone, so the next load-more asks for page 1 again.
		pageNum++;
		new Thread() {
			public void run() {
				mNetwork.getTrends(pageNum, pageSize, loginname, 10, 2, "");
			};
		}.start();
	}

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		// Runs for every response, including refresh and load-more responses where no dialog was
		// opened.
		closeLoadingDialog();
		if (isPull) {
			mScollLayout.refreshFinish(0);
			isPull = false;
		}
		// The first result argument carries the status, and 0 is treated as success below.
		int status = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10014:
			if (status == 0) {
				// Load-more appends. If no list exists yet, the received page becomes the list and
				// gets a new adapter.
				if (isLoad) {
					mScollLayout.loadmoreFinish(0);
					isLoad = false;
					@SuppressWarnings("unchecked")
					ArrayList<JKTXEntity> morelist = (ArrayList<JKTXEntity>) result.args[1];
					if (mList == null) {
						mList = morelist;
						setdata();
					} else {
						mList.addAll(morelist);
						mAdapter.notifyDataSetChanged();
					}
				} else {
					// The initial load and a refresh replace the whole list with the returned
					// page.
					mList = (ArrayList<JKTXEntity>) result.args[1];
					setdata();
				}

			} else {
				if (isLoad) {
					mScollLayout.loadmoreFinish(0);
					isLoad = false;
					// The page was not received, so the counter goes back to the last page that
					// was loaded.
					pageNum--;
				} else {
					// On a failed full load, an empty list keeps the adapter's getCount from
					// reading null.
					mList = new ArrayList<JKTXEntity>();
					setdata();
				}

			}

			break;
		}
	}

	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
		closeLoadingDialog();
		if (isPull) {
			mScollLayout.refreshFinish(0);
			isPull = false;
		}
		if (isLoad) {
			mScollLayout.loadmoreFinish(0);
			isLoad = false;
			// Same rollback as a non-zero status: 2 becomes 1, so the next load-more asks for page
			// 2 again.
			pageNum--;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == mBtBack) {
			finishActivity();
		}
	}

	class MsgCenterListAdapter extends BaseAdapter {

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
			ViewHolder holder;
			// Only a new row inflates the layout and caches its two TextViews in a holder. A
			// recycled row reuses the holder stored in its tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(mContext,
						R.layout.item_msg_center_detail, null);
				holder.tvDetail = (TextView) convertView
						.findViewById(R.id.tv_msg_deatil);
				holder.tvTime = (TextView) convertView
						.findViewById(R.id.tv_msg_time);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			JKTXEntity i = mList.get(position);
			holder.tvTime.setText(i.getCreatetime());
			holder.tvDetail.setText(i.getMessage());

			return convertView;
		}

		class ViewHolder {
			TextView tvTime;
			TextView tvDetail;
		}
	}

}
