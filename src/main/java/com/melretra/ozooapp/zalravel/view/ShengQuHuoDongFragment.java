/*
 * Shows a pull-to-refresh list of GushengYiXunEntity rows that are fetched page by page through
 * Network.getGushengYiXun on a background thread. getdata resets to page 0, and its reply replaces
 * the list and rebuilds the adapter. onLoadMore advances the page and sets isLoad, so its reply is
 * appended to the list instead. isPull and isLoad record which gesture is pending, so both network
 * callbacks can close the matching indicator and clear the flag. A failed page load rolls pageNum
 * back, so the same page is asked for again next time.
 */
package com.melretra.ozooapp.zalravel.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseFragment;
import com.melretra.app.BaseNetwork;
import com.melretra.app.pull.PullToRefreshLayout;
import com.melretra.ozooapp.zalravel.adapter.ShengQunHuoDongAdapter;
import com.melretra.ozooapp.zalravel.entity.GushengYiXunEntity;
import com.melretra.ozooapp.zalravel.net.Network;

import java.util.ArrayList;

public class ShengQuHuoDongFragment extends BaseFragment implements
		BaseNetwork.NetworkListener, PullToRefreshLayout.OnRefreshListener {

	private BaseActivity mContext;
	private View mView;
	private PullToRefreshLayout mPullToRefreshLayout;
	private ListView mListView;
	private ShengQunHuoDongAdapter mAdapter;
	private Network mNetwork;
	private ArrayList<GushengYiXunEntity> mList;
	/**
	 * Set by onRefresh and cleared in whichever callback arrives first, after closing the refresh
	 * indicator.
	 */
	private boolean isPull;
	/**
	 * While true, a successful reply is appended to mList rather than replacing it.
	 */
	private boolean isLoad;
	private int os_type = 1; // 系统类型
	private int pageNum = 0; // 页码
	private int pageSize = 10; // 页容量
	private int push_type = 1; // 推送类别
	/**
	 * Sent as the last argument of every request; being public, other code can change it before a
	 * fetch.
	 */
	public int type = 116; // 类型

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mContext = getBaseActivity();
		mView = inflater.inflate(R.layout.fragment_guahao_list, null);
		mPullToRefreshLayout = (PullToRefreshLayout) mView
				.findViewById(R.id.scroll_layout);
		mPullToRefreshLayout.setOnRefreshListener(this);
		mListView = (ListView) mView.findViewById(R.id.lv_scroll_listview);
		getdata();
		return mView;
	}

	public void getdata() {
		pageNum = 0;
		// onLoadMore reuses this instance, so getdata must have run once before any load-more;
		// onCreateView guarantees that.
		mNetwork = new Network(this, mContext);
		new Thread() {
			public void run() {
				mNetwork.getGushengYiXun(os_type, pageNum, pageSize, push_type,
						type);
			}
		}.start();
	}

	private void setdata() {
		mAdapter = new ShengQunHuoDongAdapter(mContext, mList);
		mListView.setAdapter(mAdapter);
	}

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		if (isPull) {
			mPullToRefreshLayout.refreshFinish(0);
			isPull = false;
		}
		// args[0] holds the status; text that is not a number makes parseInt throw
		// NumberFormatException.
		int status = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10056:
			if (status == 0) {
				if (isLoad) {
					mPullToRefreshLayout
							.loadmoreFinish(0);
					isLoad = false;
					@SuppressWarnings("unchecked")
					ArrayList<GushengYiXunEntity> morelist = (ArrayList<GushengYiXunEntity>) result.args[1];
					// If no first page has arrived yet, the list and adapter are created here, so
					// the notifyDataSetChanged below has an adapter to call.
					if (mList == null) {
						mList = new ArrayList<GushengYiXunEntity>();
						setdata();
					}
					mList.addAll(morelist);
					mAdapter.notifyDataSetChanged();
				} else {
					@SuppressWarnings("unchecked")
					ArrayList<GushengYiXunEntity> list = (ArrayList<GushengYiXunEntity>) result.args[1];
					// A full load swaps in the received list and binds a new adapter, which drops
					// anything appended earlier.
					mList = list;
					setdata();
				}
			} else if (isLoad) {
				mPullToRefreshLayout.loadmoreFinish(0);
				isLoad = false;
				// Undoes the increment from onLoadMore, so a retry asks for the same page: for
				// example, page 2 fails and pageNum goes back to 1.
				pageNum--;
			} else {
				// A non-zero status on a full load shows an empty list instead of leaving stale
				// rows.
				mList = new ArrayList<GushengYiXunEntity>();
				setdata();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
		if (isPull) {
			mPullToRefreshLayout.refreshFinish(0);
			isPull = false;
		}
		if (isLoad) {
			mPullToRefreshLayout.loadmoreFinish(0);
			isLoad = false;
			pageNum--;
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		isPull = true;
		getdata();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		isLoad = true;
		pageNum++;
		new Thread() {
			public void run() {
				mNetwork.getGushengYiXun(os_type, pageNum, pageSize, push_type,
						type);
			}
		}.start();
	}

}
