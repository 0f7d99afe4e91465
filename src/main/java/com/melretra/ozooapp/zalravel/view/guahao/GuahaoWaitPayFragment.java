/*
 * List tab for registrations awaiting payment, placed in a pull-to-refresh layout. Its adapter
 * always reports 15 rows, each inflated fresh; tapping a row opens AddGuahaoActivity. Refresh and
 * load-more end at once with 0 and fetch nothing.
 */
package com.melretra.ozooapp.zalravel.view.guahao;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseFragment;
import com.melretra.app.pull.PullToRefreshLayout;
import com.melretra.ozooapp.zalravel.view.AddGuahaoActivity;

public class GuahaoWaitPayFragment extends BaseFragment implements
	View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
	BaseActivity context;
	// 刷新布局
	private PullToRefreshLayout ScollLayout;
	private ListView listview;
	private GuaHaoWitePayAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getBaseActivity();
		View view = inflater.inflate(R.layout.fragment_guahao_list, null);
		ScollLayout = (PullToRefreshLayout) view.findViewById(R.id.scroll_layout);
		ScollLayout.setOnRefreshListener(this);
		listview = (ListView) view.findViewById(R.id.lv_scroll_listview);
		getdata();
		return view;
	}

	private void getdata() {
		// A new adapter is built and attached every time onCreateView runs.
		adapter=new GuaHaoWitePayAdapter();
		listview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Passing 0 ends the refresh state straight away, with no request made.
		pullToRefreshLayout.refreshFinish(0);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		pullToRefreshLayout.loadmoreFinish(0);
	}

	class GuaHaoWitePayAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count is fixed and does not depend on any data.
			return 15;
		}

		@Override
		public Object getItem(int position) {
			// Every row returns null as its item and 0 as its id.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored, so every call inflates a new row with its own click
			// listener.
			View view=View.inflate(context, R.layout.item_wait_pay_guahao, null);
			LinearLayout itemView=(LinearLayout) view.findViewById(R.id.item_guahao_layout);
			itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Uses the activity captured in onCreateView; a row tap depends on it having
					// been set.
					context.startActivity(AddGuahaoActivity.class);
					
				}
				
			});
			return view;
		}

	}
}
