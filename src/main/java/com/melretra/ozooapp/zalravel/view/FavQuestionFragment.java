/*
 * Lists the user's collected questions in a fragment, with the same flow as the news list.
 * onCreateView binds the layout and reads the login name, and getdata calls
 * Network.getMyFavQuestion on a background thread. A reply with request code 10026 and status 0
 * fills list and attaches a new QuestionAdapter; other statuses show args[1] as a toast. Rows only
 * display data; no click listener is set on them.
 */
package com.melretra.ozooapp.zalravel.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseFragment;
import com.melretra.app.BaseNetwork;
import com.melretra.app.pull.PullToRefreshLayout;
import com.melretra.ozooapp.zalravel.entity.QuestionListEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class FavQuestionFragment extends BaseFragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener, BaseNetwork.NetworkListener{
	
	BaseActivity context;

	private PullToRefreshLayout ScollLayout;// 可滚动的布局
	private ListView listview;
	private ArrayList<QuestionListEntity > list;
	private QuestionAdapter adapter;
	private Network network;
	private String loginname;
	/**
	 * No argument overrides this value, so every request here sends 2.
	 */
	private int collecttype=2;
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
		
		getdata();
		return view;
	}
	
	private void getdata() {
		// This Network gets both the fragment as listener and the host activity.
		network=new Network(this, context);
		new Thread(){
			public void run() {
				network.getMyFavQuestion(collecttype, loginname);
			};
		}.start();
		
	}

	private void setdata() {
		adapter=new QuestionAdapter();
		listview.setAdapter(adapter);
	}

	public void onClick(View v) {
		
	}

	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Both gestures end immediately with result 0 without a new request.
		pullToRefreshLayout.refreshFinish(0);
	}

	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		pullToRefreshLayout.loadmoreFinish(0);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		// args[0] carries the numeric status as text; args[1] is the list on 0 and a message
		// otherwise.
		int register = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10026:
			if (register == 0) {
				list=(ArrayList<QuestionListEntity>) result.args[1];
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
	
	
	
	class QuestionAdapter extends BaseAdapter
	{

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem returns null and getItemId 0 for every row; getView reads entries from list
			// by position.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@SuppressLint("InflateParams") @Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// The holder stored in the tag lets recycled rows skip the findViewById lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.item_question, null);
				holder.ivHead=(ImageView)convertView.findViewById(R.id.iv_docter_head);
				holder.tvDocterName=(TextView)convertView.findViewById(R.id.tv_docter_name);
				holder.tvDetail=(TextView)convertView.findViewById(R.id.tv_docter_deatil);
				holder.tvTitle=(TextView)convertView.findViewById(R.id.tv_docter_title);
				holder.tvTime=(TextView)convertView.findViewById(R.id.tv_docter_time);
				holder.tvStatus=(ImageView)convertView.findViewById(R.id.tv_status);
				holder.tvAddHeart=(ImageButton)convertView.findViewById(R.id.ibtn_add_heart);

				convertView.setTag(holder);
			}else {
				holder=(ViewHolder)convertView.getTag();
			}
			QuestionListEntity entity=list.get(position);
			// Empty reply text falls back to a fixed zero-amount label.
			if (ZalraVelUtils.isNotEmpty(entity.getStrreplycomment())) {
				holder.tvDetail.setText(entity.getStrreplycomment());
			}
			else {
				holder.tvDetail.setText("￥：0 元");
			}
			if (ZalraVelUtils.isNotEmpty(entity.getStrdoctorphoto())) {
				// The photo URL is kept as the ImageView tag. A load happens only when no URL is
				// stored yet or the stored one differs from this URL, with the empty-head drawable as
				// placeholder.
				if (holder.ivHead.getTag() == null
						|| !holder.ivHead.getTag().toString().equals(entity.getStrdoctorphoto())) {
					ImageLoader.getInstance().displayImage(entity.getStrdoctorphoto(), holder.ivHead, context.getDefaultImageOptions(R.drawable.icon_docter_head_empty));
					holder.ivHead.setTag(entity.getStrdoctorphoto());
				}
			}
			else {
				// Clearing the tag here means the next URL bound to this view never matches the
				// stored one, so it is always loaded.
				holder.ivHead.setImageResource(R.drawable.icon_docter_head_empty);
				holder.ivHead.setTag(null);
			}
			if (ZalraVelUtils.isNotEmpty(entity.getStrcommentcontent())) {
				holder.tvDocterName.setText(entity.getStrcommentcontent());
			}
			else {
				holder.tvDocterName.setText("");
			}
			// A status of exactly 1 picks the finish icon; every other value, including 0, picks
			// the in-progress one.
			if (entity.getStrcommentstatus()==1) {
				holder.tvStatus.setImageResource(R.drawable.icon_question_status_finish);
			}
			else {
				holder.tvStatus.setImageResource(R.drawable.icon_question_status_now);
			}
			// Empty time and content fall back to an empty string rather than keeping a recycled
			// row's text.
			if (ZalraVelUtils.isNotEmpty(entity.getStrreplytime())) {
				holder.tvTime.setText(entity.getStrreplytime());
			}
			else {
				holder.tvTime.setText("");
			}
			if (ZalraVelUtils.isNotEmpty(entity.getStrcommentcontent())) {
				holder.tvTitle.setText(entity.getStrcommentcontent());
			}
			else {
				holder.tvTitle.setText("");
			}
			// The add-heart button from the shared item layout is hidden on every row.
			holder.tvAddHeart.setVisibility(View.GONE);

			return convertView;
		}
		
		class ViewHolder
		{
			
			ImageView ivHead;
			TextView tvDocterName;
			TextView tvDetail;
			TextView tvTitle;
			TextView tvTime;
			ImageView tvStatus;
			ImageButton tvAddHeart;
		}
		
	}

}
