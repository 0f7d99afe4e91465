/*
 * Lists the user's collected news items inside a fragment and opens the news detail page on a tap.
 * onCreateView inflates the layout and reads the login name and the collecttype argument. getdata
 * then runs Network.getMyFavNews on a background thread. A reply with request code 10026 and
 * status 0 stores the list from the result and attaches a new NewsAdapter; any other status shows
 * args[1] as a toast. The adapter reads the shared list field, which stays null until that reply
 * arrives.
 */
package com.melretra.ozooapp.zalravel.view;

import android.annotation.SuppressLint;
import android.content.Intent;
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
import com.melretra.ozooapp.zalravel.entity.NewsEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.melretra.ozooapp.zalravel.view.newmsg.NewsMessageDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FavNewsFragment extends BaseFragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, BaseNetwork.NetworkListener{
	
	BaseActivity context;

	private PullToRefreshLayout ScollLayout;// 可滚动的布局
	private ListView listview;
	private ArrayList<NewsEntity > list;
	private NewsAdapter adapter;
	private Network network;
	private String loginname;
	/**
	 * The initial 3 is replaced in onCreateView by the collecttype argument; Bundle.getInt gives 0
	 * when that key is absent.
	 */
	private int collecttype=3;
	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context=getBaseActivity();
		View view=inflater.inflate(R.layout.fragment_guahao_list, null);
		
		ScollLayout=(PullToRefreshLayout)view.findViewById(R.id.scroll_layout);
		ScollLayout.setOnRefreshListener(this);
		listview=(ListView)view.findViewById(R.id.lv_scroll_listview);
		loginname=UserUtils.checkLogin(context);
		collecttype=getArguments().getInt("collecttype");
		
		getdata();
		return view;
	}
	
	private void getdata() {
		// This Network gets both the fragment as listener and the host activity.
		network=new Network(this, context);
		new Thread(){
			public void run() {
				network.getMyFavNews(collecttype, loginname);
			};
		}.start();
		
	}

	private void setdata() {
		adapter=new NewsAdapter();
		listview.setAdapter(adapter);
	}

	public void onClick(View v) {
		
	}

	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Both gestures finish immediately with result 0 and fetch nothing again.
		pullToRefreshLayout.refreshFinish(0);
	}

	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		pullToRefreshLayout.loadmoreFinish(0);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		// The status in args[0] is parsed from its string form; 0 means args[1] holds the list,
		// otherwise it holds a message.
		int register = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10026:
			if (register == 0) {
				list=(ArrayList<NewsEntity>) result.args[1];
				setdata();
			}else {
				showToast(result.args[1].toString());
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
		
	}
	
	
	
	class NewsAdapter extends BaseAdapter
	{

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem returns null and getItemId 0 for every row; getView reads rows from list by
			// position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("InflateParams") @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.item_news, null);
				holder.ivImg=(ImageView)convertView.findViewById(R.id.iv_news_picture);
				holder.tvTitle=(TextView)convertView.findViewById(R.id.tv_news_title);
				holder.tvContent=(TextView)convertView.findViewById(R.id.tv_news_content);
				holder.tvReplay=(TextView)convertView.findViewById(R.id.tv_news_replay);

				convertView.setTag(holder);
			}else {
				holder=(ViewHolder)convertView.getTag();
			}
			final NewsEntity entity=list.get(position);
			// Each text falls back to —— when empty, so recycled rows keep no stale text.
			if (ZalraVelUtils.isNotEmpty(entity.title)) {
				holder.tvTitle.setText(entity.title);
			}
			else {
				holder.tvTitle.setText("——");
			}
			if (ZalraVelUtils.isNotEmpty(entity.description)) {
				holder.tvContent.setText(entity.description);
			}
			else {
				holder.tvContent.setText("——");
			}
			holder.tvReplay.setCompoundDrawablePadding(5);
			if (ZalraVelUtils.isNotEmpty(entity.messagecount)) {
				holder.tvReplay.setText(entity.messagecount);
			}
			else {
				holder.tvReplay.setText("——");
			}
			if (ZalraVelUtils.isNotEmpty(entity.litpic)) {
				ImageLoader.getInstance().displayImage(entity.litpic, holder.ivImg);
			}
			else {
				// With no picture URL, any pending load for this recycled ImageView is cancelled
				// and its drawable cleared, so an earlier row's image cannot appear or land late.
				ImageLoader.getInstance().cancelDisplayTask(holder.ivImg);
				holder.ivImg.setImageDrawable(null);
			}
			// The listener is replaced on each bind so that it captures this row's entity.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("newsID", entity.id);
					// 摘要最多取前20个字符
					String strNewsDigest = entity.description;
					// For example, a 35-character description becomes its first 20 characters. One
					// of 20 characters or fewer, or null, is passed unchanged.
					if (strNewsDigest != null && strNewsDigest.length() > 20) {
						strNewsDigest = strNewsDigest.substring(0, 20);
					}

					bundle.putSerializable("newsDigest", strNewsDigest);
					Intent intent = new Intent(context,NewsMessageDetailActivity.class);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});

			return convertView;
		}
		
		class ViewHolder
		{
			
			ImageView ivImg;
			TextView tvTitle;
			TextView tvContent;
			TextView tvReplay;
		}
		
	}

}
