/*
 * Loads pages of news for one category from the server and shows them in a pull-to-refresh list.
 * The category comes from the "type" argument. getdata, onRefresh and onLoadMore each run
 * Network.getNewsList on a new thread, and results return through onNetworkSuccess or
 * onNetworkFail. The isPull and isLoad flags record which gesture started the request, so the
 * callback knows whether to close the header or the footer and whether to replace the list or
 * append to it.
 */
package com.melretra.ozooapp.zalravel.view.newmsg;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.melretra.ozooapp.zalravel.entity.NewsEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class NewsChildFragment extends BaseFragment implements
		PullToRefreshLayout.OnRefreshListener, BaseNetwork.NetworkListener {
	private PullToRefreshLayout ScollLayout;
	private ListView listview;
	private NewsAdapter adapter;
	private ArrayList<NewsEntity> newlist;
	BaseActivity context;
	private String type="7";
	private Network network;
	/**
	 * Zero-based page index. Refresh resets it to 0, load-more advances it before asking, and a
	 * failed load-more steps it back.
	 */
	private int pageNum = 0;
	private int pageSize = 10;
	private boolean isPull;
	private boolean isLoad;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getBaseActivity();
		View view = inflater.inflate(R.layout.fragment_new_main, null);
		ScollLayout = (PullToRefreshLayout) view
				.findViewById(R.id.scroll_layout);
		ScollLayout.setOnRefreshListener(this);
		listview = (ListView) view.findViewById(R.id.lv_scroll_listview);
		type = this.getArguments().getString("type");
		getdata();
		return view;
	}

	/**
	 * 分离时通过反射清空 mChildFragmentManager
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Creates the Network object that onRefresh and onLoadMore reuse, so this must run first. The
	 * thread reads pageNum when it runs, not when it is created.
	 */
	private void getdata() {
		pageNum = 0;
		network = new Network(this, context);
		new Thread() {
			public void run() {
				network.getNewsList(pageNum, pageSize, type);
			};
		}.start();
	}

	private void setdata() {
		adapter = new NewsAdapter();
		listview.setAdapter(adapter);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		isPull = true;
		pageNum = 0;
		new Thread(){
			public void run() {
				network.getNewsList(pageNum, pageSize, type);
			};
		}.start();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		isLoad = true;
		// The page is advanced before the request. After the first page 0, load-more asks for page
		// 1; if that fails or returns a non-zero code, pageNum drops back to 0, so the next
		// load-more asks for page 1 again.
		pageNum++;
		new Thread() {
			public void run() {
				network.getNewsList(pageNum, pageSize, type);
			}

		}.start();
	}

	class NewsAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return newlist.size();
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
			ViewHolder holider;
			View view;
			if (convertView == null) {
				holider = new ViewHolder();
				view = View.inflate(context, R.layout.item_news, null);
				holider.ivImg = (ImageView) view
						.findViewById(R.id.iv_news_picture);
				holider.tvTitle = (TextView) view
						.findViewById(R.id.tv_news_title);
				holider.tvContent = (TextView) view
						.findViewById(R.id.tv_news_content);
				holider.tvReplay = (TextView) view
						.findViewById(R.id.tv_news_replay);
				view.setTag(holider);
			} else {
				view = convertView;
				holider = (ViewHolder) view.getTag();
			}

			final NewsEntity entity = newlist.get(position);
			// Each text field falls back to a dash when the entity value is empty, so a recycled
			// row never keeps text from an earlier entity.
			if (ZalraVelUtils.isNotEmpty(entity.title)) {
				holider.tvTitle.setText(entity.title);
			} else {
				holider.tvTitle.setText("——");
			}
			if (ZalraVelUtils.isNotEmpty(entity.description)) {
				holider.tvContent.setText(entity.description);
			} else {
				holider.tvContent.setText("——");
			}
			holider.tvReplay.setCompoundDrawablePadding(5);
			if (ZalraVelUtils.isNotEmpty(entity.messagecount)) {
				holider.tvReplay.setText(entity.messagecount);
			} else {
				holider.tvReplay.setText("——");
			}
			// With no picture URL, any pending load into this recycled image view is cancelled and
			// the image is cleared, so an earlier row's picture cannot appear here.
			if (ZalraVelUtils.isNotEmpty(entity.litpic)) {
				ImageLoader.getInstance().displayImage(entity.litpic,
						holider.ivImg);
			} else {
				ImageLoader.getInstance().cancelDisplayTask(holider.ivImg);
				holider.ivImg.setImageDrawable(null);
			}
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Bundle bundles = new Bundle();
					bundles.putSerializable("newsID", entity.id);
					String strNewsDigest=entity.description;
					// The digest is cut to its first 20 characters: a 35-character description
					// passes only characters 0 to 19. Null or shorter values pass unchanged.
					if(strNewsDigest!=null&&strNewsDigest.length()>20){
						strNewsDigest=strNewsDigest.substring(0, 20);
					}
					bundles.putSerializable("newsDigest", strNewsDigest);
					Intent intent = new Intent(context,
							NewsMessageDetailActivity.class);
					intent.putExtras(bundles);
					context.startActivity(intent);
				}
			});

			return view;
		}

		class ViewHolder {
			ImageView ivImg;
			TextView tvTitle;
			TextView tvContent;
			TextView tvReplay;
		}

	}

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		// The refresh header is closed on any result, before the return code is checked.
		if (isPull) {
			ScollLayout.refreshFinish(0);
			isPull = false;
		}
		// args[0] holds the return code as text, and on code 0 args[1] holds the page list. Only
		// request 10050 is handled.
		int retCode = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10050:
			if (retCode == 0) {
				// Load-more appends to the existing list. Without an earlier full load the
				// loaded page becomes the list.
				if (isLoad) {
					ScollLayout.loadmoreFinish(0);
					isLoad = false;
					ArrayList<NewsEntity> morelist = (ArrayList<NewsEntity>) result.args[1];
					if (newlist == null || adapter == null) {
						newlist = morelist;
						setdata();
					} else {
						newlist.addAll(morelist);
						adapter.notifyDataSetChanged();
					}
				} else {
					// A plain load or refresh replaces the list and rebinds it with a new adapter.
					newlist = (ArrayList<NewsEntity>) result.args[1];
					setdata();
				}
			} else {
				// On a non-zero code, load-more keeps the list and steps pageNum back; any other
				// request empties the list.
				if (isLoad) {
					ScollLayout.loadmoreFinish(0);
					isLoad = false;
					pageNum--;
				} else {
					newlist = new ArrayList<NewsEntity>();
					setdata();
				}
			}
			break;

		}
	}

	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
		if (isPull) {
			ScollLayout.refreshFinish(0);
			isPull = false;
		}
		// A failed load-more steps pageNum back so the same page is asked for next time. A failed
		// first load leaves no adapter bound.
		if (isLoad) {
			ScollLayout.loadmoreFinish(0);
			isLoad = false;
			pageNum--;
		}
	}
}
