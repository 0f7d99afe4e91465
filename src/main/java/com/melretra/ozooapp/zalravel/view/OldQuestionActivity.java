/*
 * Shows a pull-to-refresh screen where the back button closes the activity. The activity listens
 * for refresh and load-more events on the layout, and both callbacks end the pending gesture at
 * once without fetching anything. An inner BaseAdapter reports a fixed ten rows, each a freshly
 * inflated doctor item whose heart button has an empty click handler.
 */
package com.melretra.ozooapp.zalravel.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.pull.PullToRefreshLayout;

public class OldQuestionActivity extends BaseActivity implements View.OnClickListener,PullToRefreshLayout.OnRefreshListener{
    private PullToRefreshLayout ScollLayout;
	
	private BaseActivity context;
	private ImageButton btBack;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_old_question);
		setview();
		setlistener();
	}

	private void setlistener() {
		btBack.setOnClickListener(this);
	}

	private void setview() {
		btBack=(ImageButton) findViewById(R.id.ibtn_back);
        ScollLayout = ((PullToRefreshLayout) findViewById(R.id.scroll_layout));
		ScollLayout.setOnRefreshListener(this);

	}

	@Override
	public void onClick(View v) {
		if(v==btBack){
			finishActivity();
		}
	}

	class OldQuestionAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// The row count is constant at 10 whatever the data; getItem returns null and
			// getItemId returns 0 for every position.
			return 10;
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {

			// convertView is not reused, so every call inflates a new item_doctor row, including
			// when scrolling brings a row back into view.
			convertView = View.inflate(context, R.layout.item_doctor, null);
			ImageButton addHeart = (ImageButton) convertView.findViewById(R.id.ibtn_add_heart);
			addHeart.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
				}

			});
			return convertView;
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Ends the refresh state right away, passing 0, so the pull indicator does not stay open;
		// no data is reloaded.
		pullToRefreshLayout.refreshFinish(0);
		
		
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		pullToRefreshLayout.loadmoreFinish(0);
	}


}
