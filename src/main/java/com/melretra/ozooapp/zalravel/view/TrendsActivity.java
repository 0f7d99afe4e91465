/*
 * Shows a pull-to-refresh list of JKTXEntity rows, each with name, time, message, picture and like
 * count, for the logged-in user and the DoctorID passed in. Requests run on background threads
 * through Network, and their replies arrive in onNetworkSuccess, which dispatches on the request
 * code. Code 10014 fills or appends the list, and codes 10052 and 10077 reload it from page 0 on
 * success. A long press stores the row's id in deleteID and opens deletedialog; when that dialog
 * calls result(), delete() sends the stored id. isPull, isLoad and pageNum are shared between the
 * gesture handlers and the callbacks.
 */
package com.melretra.ozooapp.zalravel.view;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.app.pull.PullToRefreshLayout;
import com.melretra.ozooapp.zalravel.entity.JKTXEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.DialogMessage;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.melretra.ozooapp.zalravel.widget.SpListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class TrendsActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener,
		SpListView.SpListItemSelectResultListener, View.OnClickListener, BaseNetwork.NetworkListener,
		DialogMessage.DialogMessageListener {

	private ArrayList<JKTXEntity> list;
	private remindAdapter adapter;
	private ListView listview;
	private BaseActivity context;
	private ImageButton btSelect;
	private PullToRefreshLayout ScollLayout;
	private boolean isPull;
	private boolean isLoad;
	private ImageButton btback;
	/**
	 * getData resets this to 0 before the first request, so the first page asked for is page 0.
	 */
	private int pageNum = 1;
	private int pageSize = 10;
	private String loginname;
	private Network network;
	private String doctorid;
	private TrendsDialog dialog;
	private LinearLayout layout;
	private DialogMessage deletedialog;
	/**
	 * Written by a row's long-click and read later by delete(), so it always holds the row that
	 * was long-pressed last.
	 */
	protected String deleteID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_trends_list);
		ScollLayout = (PullToRefreshLayout) findViewById(R.id.scroll_layout);
		ScollLayout.setOnRefreshListener(this);
		listview = (ListView) findViewById(R.id.lv_scroll_listview);
		btSelect = (ImageButton) findViewById(R.id.ibtn_select_doctor);
		btback = (ImageButton) findViewById(R.id.ibtn_back);
		layout = (LinearLayout) findViewById(R.id.layout);
		dialog = new TrendsDialog(context);
		deletedialog = new DialogMessage(context);
		deletedialog.setDialogMessageListener(this);
		loginname = UserUtils.checkLogin(context);
		// getStringExtra returns null when the intent has no "DoctorID" extra, and that null is
		// then passed to every getTrends call.
		doctorid = getIntent().getStringExtra("DoctorID");
		initlistener();
		getData();
	}

	private void getData() {
		pageNum = 0;
		network = new Network(this);
		new Thread() {
			public void run() {
				// pageNum is read when the thread runs, not when it is created.
				network.getTrends(pageNum, pageSize, loginname, 10, 3,doctorid);
			};
		}.start();
		// Closed again in both onNetworkSuccess and onNetworkFail.
		showLoadingDialog(null);
	}

	private void initlistener() {
		btback.setOnClickListener(this);
		btSelect.setOnClickListener(this);
	}

	private void setData() {
		adapter = new remindAdapter();
		listview.setAdapter(adapter);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// The indicator is closed at once; onNetworkSuccess calls refreshFinish again because
		// isPull is set.
		ScollLayout.refreshFinish(0);
		isPull = true;
		// getData overwrites this with 0 right away, so a refresh always reloads from page 0.
		pageNum = 1;
		getData();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		ScollLayout.loadmoreFinish(0);
		isLoad = true;
		pageNum++;
		// A fresh Network replaces the shared field, which the like button and delete() also
		// reassign.
		network = new Network(this);
		new Thread() {
			public void run() {
				network.getTrends(pageNum, pageSize, loginname, 10, 3,doctorid);
			};
		}.start();
	}

	@Override
	public void SelectResult(int index, String name, int type) {

	}

	@Override
	public void onClick(View v) {
		if (v == btback) {
			finishActivity();
		} else if (v == btSelect) {
			dialog.ShowAtView(layout);
		}
	}

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		this.closeLoadingDialog();
		if (isPull) {
			ScollLayout.refreshFinish(0);
			isPull = false;
		}
		// args[0] must hold a numeric status for every request code; otherwise parseInt throws
		// before the switch runs.
		int status = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10014:
			if (status == 0) {
				if (isLoad) {
					ScollLayout.loadmoreFinish(0);
					isLoad = false;
					@SuppressWarnings({ "rawtypes", "unchecked" })
					ArrayList<JKTXEntity> morelist = (ArrayList<JKTXEntity>) result.args[1];
					// Creates and binds the list when a page arrives before any full load, because
					// the adapter reads the list field directly.
					if (list == null) {
						list = new ArrayList<JKTXEntity>();
						setData();
					}
					list.addAll(morelist);
					adapter.notifyDataSetChanged();
				} else {
					@SuppressWarnings({ "rawtypes", "unchecked" })
					ArrayList<JKTXEntity> list = (ArrayList<JKTXEntity>) result.args[1];
					this.list = list;
					setData();
				}
			} else {
				if (isLoad) {
					ScollLayout.loadmoreFinish(0);
					isLoad = false;
					// Rolls back the page advanced in onLoadMore, so the same page is fetched on
					// the next load-more.
					pageNum--;
				} else {
					// A non-zero status on a full load shows an empty list.
					list = new ArrayList<JKTXEntity>();
					setData();
				}
			}
			break;
		case 10052:
			if (status == 0) {
				this.showToast("删除成功！");
				// After a deletion, the whole list is reloaded from page 0.
				getData();
			} else {
				this.showToast(result.args[1].toString());
			}
			break;
		case 10077:
			if(status == 0) {
				getData();
			} else {
				this.showToast(result.args[1].toString());
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
		this.closeLoadingDialog();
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
	 * Reads the outer list field for its count and rows, so list must be non-null before setData
	 * attaches this adapter; every setData call follows an assignment to list.
	 */
	@SuppressWarnings("rawtypes")
	class remindAdapter extends BaseAdapter {

		public class ViewHolder {
			ImageView iv_docter_head;
			TextView tv_docter_name;
			TextView tv_doctor_position;
			TextView tv_time;
			TextView tvContent;
			LinearLayout lytGiveThumbsUp;
			TextView tv_give_thumbs_num;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the entity; the rows read list.get(position) themselves.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// Views are inflated and looked up once, then reused through the tag-stored holder
			// when the ListView recycles a row.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(context, R.layout.item_doctor_dongtai,
						null);
				holder.tv_docter_name = (TextView) convertView
						.findViewById(R.id.tv_docter_name);
				holder.tv_doctor_position = (TextView) convertView
						.findViewById(R.id.tv_doctor_position);
				holder.iv_docter_head = (ImageView) convertView
						.findViewById(R.id.iv_docter_head);
				holder.tv_time = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.tvContent = (TextView) convertView
						.findViewById(R.id.tv_content);
				holder.lytGiveThumbsUp = (LinearLayout) convertView
						.findViewById(R.id.tv_give_thumbs_up);
				holder.tv_give_thumbs_num = (TextView) convertView
						.findViewById(R.id.tv_give_thumbs_num);
				// The title view is hidden, although its text is still set below.
				holder.tv_doctor_position.setVisibility(View.GONE);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final JKTXEntity entity = list.get(position);
			// Each text field falls back to "——" when empty, so a recycled row never keeps the
			// previous row's text.
			if (ZalraVelUtils.isNotEmpty(entity.getMessage())) {
				holder.tvContent.setText(entity.getMessage());
			} else {
				holder.tvContent.setText("——");
			}
			if (ZalraVelUtils.isNotEmpty(entity.getStrdoctorname())) {
				holder.tv_docter_name.setText(entity.getStrdoctorname()); // 用户名
			} else {
				holder.tv_docter_name.setText("——"); // 用户名
			}
			if (ZalraVelUtils.isNotEmpty(entity.getStrtitle())) {
				holder.tv_doctor_position.setText(entity.getStrtitle()); // 职位
			} else {
				holder.tv_doctor_position.setText("——"); // 职位
			}
			if (ZalraVelUtils.isNotEmpty(entity.getCreatetime())) {
				holder.tv_time.setText(entity.getCreatetime()); // 添加时间
			} else {
				holder.tv_time.setText("——"); // 添加时间
			}

			if (ZalraVelUtils.isNotEmpty(entity.getLitpic())) {
				ImageLoader.getInstance().displayImage(entity.getLitpic(), holder.iv_docter_head);
			} else {
				holder.iv_docter_head.setImageResource(R.drawable.icon_docter_head_empty);
			}
			
			// The like count shows "0" when the entity has none.
			if(ZalraVelUtils.isNotEmpty(entity.getLaudcount())) {
				holder.tv_give_thumbs_num.setText(entity.getLaudcount());
			} else {
				holder.tv_give_thumbs_num.setText("0");
			}
			// Captured at bind time, so every tap adds one to this snapshot: with "5", the first
			// tap shows "6" and later taps on the same bound row still show "6".
			final String strGiveThumbsNum = holder.tv_give_thumbs_num.getText().toString();
			
			convertView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					deletedialog.ShowAtView("删除该条消息");
					// The id is stored for result(), which runs later when deletedialog calls
					// back.
					deleteID = entity.getMid();
					return true;
				}
			});
			
			holder.lytGiveThumbsUp.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// If the text is not a number the displayed count stays as it is, but the
						// like request is still sent.
						holder.tv_give_thumbs_num.setText(String.valueOf(Integer.parseInt(strGiveThumbsNum) + 1));
					} catch (NumberFormatException e) {
					}
					network = new Network(context);
					new Thread() {
						public void run() {
							network.setDoctorSayOfLaud(entity.getMid());
						};
					}.start();
				}

			});
			return convertView;
		}
	}

	/**
	 * Each page is one of the given views: instantiateItem adds it to the ViewPager and returns
	 * the view itself as the key, so isViewFromObject can compare by identity.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		public List<View> mListViews;

		public MyPagerAdapter(List<View> mListViews) {
			this.mListViews = mListViews;
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mListViews.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return mListViews.size();
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(mListViews.get(arg1), 0);
			return mListViews.get(arg1);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == (arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

	/**
	 * Sends the id stored by the last long press; the reply comes back through onNetworkSuccess.
	 */
	private void delete() {
		network = new Network(this);
		new Thread() {
			public void run() {
				network.deleteDongtai(deleteID);
			};
		}.start();
	}

	/**
	 * deletedialog calls this back because onCreate registered this activity as its listener.
	 */
	@Override
	public void result() {
		delete();
	}
}
