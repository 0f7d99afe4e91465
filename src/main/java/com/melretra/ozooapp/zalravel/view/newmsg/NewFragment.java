/*
 * Shows a pull-to-refresh list of twenty news entries built locally in getdata, with no network
 * request. onCreateView inflates the layout and registers this fragment as the refresh listener.
 * It finds the list view before getdata, because getdata binds the adapter to it. Tapping a row
 * serializes that row's NewsEntity under "news" and opens NewsDetailActivity.
 */
package com.melretra.ozooapp.zalravel.view.newmsg;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseFragment;
import com.melretra.app.pull.PullToRefreshLayout;
import com.melretra.ozooapp.zalravel.entity.NewsEntity;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;

import java.util.ArrayList;

public class NewFragment extends BaseFragment implements View.OnClickListener, com.melretra.app.pull.PullToRefreshLayout.OnRefreshListener {
	private PullToRefreshLayout ScollLayout;
	private ListView listview;
	private NewsAdapter adapter;
	private ArrayList<NewsEntity> list;
	BaseActivity context;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getBaseActivity();
		
		View view = inflater.inflate(R.layout.fragment_guahao_list, null);
		ScollLayout =  (PullToRefreshLayout) view.findViewById(R.id.scroll_layout);
		ScollLayout.setOnRefreshListener(this);
		listview=(ListView) view.findViewById(R.id.lv_scroll_listview);

		getdata();
		return view;
	}
	/**
	 * Builds a fresh list of 20 entities whose id, content and title end in the index 0 to 19,
	 * then binds it. The adapter reads this field directly, so the list must be set before setdata
	 * runs.
	 */
	private void getdata() {
		list=new ArrayList<NewsEntity>();
		for(int i=0;i<20;i++){
			NewsEntity entity=new NewsEntity();
			entity.setStrdcid(""+i);
			entity.setStrcommentcontent("假数据假数据假数据假数据假数据假数据"+i);
			entity.setStrcommenttitle("标题"+i);
			list.add(entity);
		}
		setdata();
	}

	private void setdata() {
		adapter=new NewsAdapter();
		listview.setAdapter(adapter);
	}
	
	@Override
	public void onClick(View v) {

	}



	/**
	 * The row count comes from the fragment's list. getItem and getItemId return fixed values, so
	 * rows reach their data only through list.get(position).
	 */
	class NewsAdapter extends BaseAdapter{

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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holider;
			View view;
			// Rows are recycled. A view is inflated and its holder stored as the tag only when
			// convertView is null; otherwise the stored holder is reused.
			if(convertView==null){
				holider=new ViewHolder();
				view=View.inflate(context, R.layout.item_news, null);
				holider.tvTitle=(TextView) view.findViewById(R.id.tv_news_title);
				holider.tvFav=(TextView) view.findViewById(R.id.tv_news_fav);
				holider.tvReplay=(TextView) view.findViewById(R.id.tv_news_replay);
				view.setTag(holider);
			}else{
				view=convertView;
				holider=(ViewHolder) view.getTag();
			}
			final NewsEntity entity= list.get(position);
			if(ZalraVelUtils.isNotEmpty(entity.getStrcommenttitle())){
				holider.tvTitle.setText(entity.getStrcommenttitle());
			}else{
				holider.tvTitle.setText("——");
			}
			
			// A new listener is set on every bind, so a recycled view opens the entity at its
			// current position rather than the one it first showed.
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Bundle bundles=new Bundle();
					bundles.putSerializable("news", entity);
					Intent intent=new Intent(context, NewsDetailActivity.class);
					intent.putExtras(bundles);
					context.startActivity(intent);
				}
			});
			
			
			return view;
		}
		
		
		
		class ViewHolder{
			TextView tvTitle;
			TextView tvFav;
			TextView tvReplay;
		}
		
	}

	/**
	 * Nothing is reloaded on pull or load-more; both callbacks close the header or footer at once
	 * with result 0.
	 */
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		pullToRefreshLayout.refreshFinish(0);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		pullToRefreshLayout.loadmoreFinish(0);
	}


}
