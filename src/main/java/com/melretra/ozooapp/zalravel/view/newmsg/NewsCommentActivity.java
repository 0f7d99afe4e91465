/*
 * Lists the comments on one news item, five per page, and lets the user post a new one. The news
 * id comes from the "newsId" intent extra. Both getNewsComments and commentNews use it, each
 * started on a new thread. onNetworkSuccess handles two request codes: 10037 delivers a comment
 * page, managed with the isPull and isLoad flags, and 10035 reports a posted comment, after which
 * the list is reloaded from page 1.
 */
package com.melretra.ozooapp.zalravel.view.newmsg;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.app.CornerImageView;
import com.melretra.app.pull.PullToRefreshLayout;
import com.melretra.ozooapp.zalravel.entity.SuifangEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NewsCommentActivity extends BaseActivity implements
		View.OnClickListener, PullToRefreshLayout.OnRefreshListener, BaseNetwork.NetworkListener {
	private PullToRefreshLayout ScollLayout;
	private ImageButton btBack;
	String id;
	private ListView listview;
	private NewsAdapter adapter;
	private ArrayList<SuifangEntity> list;
	BaseActivity context;
	/**
	 * One-based page index. Refresh and a successful post reset it to 1, load-more advances it,
	 * and a failed load-more steps it back.
	 */
	private Integer pageNum = 1;
	private Integer pageSize = 5;
	private TextView btSubmit;
	private EditText etContent;
	private Network network;
	private String loginname;
	private String content;
	private boolean isLoad;
	private boolean isPull;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_news_comment);

		id = getIntent().getStringExtra("newsId");

		ScollLayout = (PullToRefreshLayout) findViewById(R.id.scroll_layout);
		ScollLayout.setOnRefreshListener(this);
		btBack = (ImageButton) findViewById(R.id.ibtn_back);
		listview = (ListView) findViewById(R.id.lv_scroll_listview);
		btSubmit = (TextView) findViewById(R.id.ibtn_message_send);
		etContent = (EditText) findViewById(R.id.et_message_content);
		loginname = UserUtils.checkLogin(context);
		btSubmit.setOnClickListener(this);

		btBack.setOnClickListener(this);
		getdata();
	}

	/**
	 * Builds a new Network on each call and shows the loading dialog, which both result callbacks
	 * close. The thread reads pageNum as it stands when the thread runs.
	 */
	private void getdata() {
		network = new Network(this);
		new Thread() {
			public void run() {
				network.getNewsComments(id, pageNum, pageSize);
			};
		}.start();
		showLoadingDialog(null);
	}

	private void setdata() {
		adapter = new NewsAdapter();
		listview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		if (v == btSubmit) {
			comment();
		} else if (v == btBack) {
			finishActivity();
		}
	}

	/**
	 * Empty input sends nothing. The text is copied into the content field before the thread
	 * starts, so clearing the box right after does not change what is posted.
	 */
	private void comment() {
		content = etContent.getText().toString();

		if (ZalraVelUtils.isNotEmpty(content)) {
			network = new Network(this);
			new Thread() {
				public void run() {
					network.commentNews(id, content, loginname);
				};
			}.start();
			etContent.setText("");
		}

	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		isPull = true;
		pageNum = 1;
		getdata();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		isLoad = true;
		// Load-more from page 1 asks for page 2; if that fails, pageNum returns to 1.
		pageNum++;
		getdata();
	}

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		closeLoadingDialog();
		int retCode = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10037:
			if (retCode == 0) {
				// The refresh header closes here on a zero code; a non-zero code closes it in
				// the branch below.
				if (isPull) {
					ScollLayout.refreshFinish(0);
					isPull = false;
				}
				if (isLoad) {
					ScollLayout.loadmoreFinish(0);
					isLoad = false;
					ArrayList<SuifangEntity> morelist = (ArrayList<SuifangEntity>) result.args[1];
					// An appended page is dropped when no first page has been bound yet or when
					// the response holds no list.
					if (list != null && morelist != null) {
						list.addAll(morelist);
						adapter.notifyDataSetChanged();
					}
				} else {
					list = (ArrayList<SuifangEntity>) result.args[1];
					setdata();
				}
			} else {
				if (isPull) {
					ScollLayout.refreshFinish(0);
					isPull = false;
				}
				if (isLoad) {
					ScollLayout.loadmoreFinish(0);
					isLoad = false;
					pageNum--;
				} else {
					// A non-zero code outside load-more shows an empty list instead of keeping the
					// old one.
					list = new ArrayList<SuifangEntity>();
					setdata();
				}
			}
			break;
		case 10035:
			if (retCode == 0) {
				// After a successful post the list is fetched again from the first page as a
				// refresh, which also closes the refresh header.
				isPull = true;
				pageNum = 1;
				getdata();
			} else {
				// On a non-zero code, args[1] carries the message shown to the user.
				showToast(result.args[1].toString());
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
		if (isLoad) {
			ScollLayout.loadmoreFinish(0);
			isLoad = false;
			pageNum--;
			closeLoadingDialog();
		} else {
			closeLoadingDialog();
		}
	}

	class NewsAdapter extends BaseAdapter {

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
			if (convertView == null) {
				holider = new ViewHolder();
				view = View.inflate(context, R.layout.item_suifang_left, null);
				holider.tvName = (TextView) view.findViewById(R.id.tv_name);
				holider.tvContent = (TextView) view
						.findViewById(R.id.tv_content);
				holider.tvTime = (TextView) view.findViewById(R.id.tv_time);
				holider.ivHead = (CornerImageView) view
						.findViewById(R.id.iv_head);
				view.setTag(holider);
			} else {
				view = convertView;
				holider = (ViewHolder) view.getTag();
			}
			SuifangEntity entity = list.get(position);
			if (ZalraVelUtils.isNotEmpty(entity.getStrcommentcontent())) {
				holider.tvContent.setText(entity.getStrcommentcontent());
			} else {
				// Empty fields are set to empty text, so a recycled row shows nothing from its
				// previous entity.
				holider.tvContent.setText("");
			}
			if (ZalraVelUtils.isNotEmpty(entity.getStrheadimg())) {
				// The image view's tag holds the URL last requested for it, so a recycled row
				// already showing the same URL is not reloaded.
				if (holider.ivHead.getTag() == null
						|| !holider.ivHead.getTag().toString()
								.equals(entity.getStrheadimg())) {
					ImageLoader.getInstance().displayImage(
							entity.getStrheadimg(),
							holider.ivHead,
							context.getDefaultImageOptions(R.drawable.head_is_empty_2));
					holider.ivHead.setTag(entity.getStrheadimg());
				}
			}else{
				// With no avatar URL, the default head image is set and the tag cleared, so the
				// next row that has a URL always loads it.
				holider.ivHead.setImageResource(R.drawable.head_is_empty_2);
				holider.ivHead.setTag(null);
			}
			if (ZalraVelUtils.isNotEmpty(entity.getStrcreatetime())) {
				holider.tvTime.setText(entity.getStrcreatetime());
			} else {
				holider.tvTime.setText("");
			}
			if (ZalraVelUtils.isNotEmpty(entity.getStrusername())) {
				holider.tvName.setText(entity.getStrusername());
			} else {
				holider.tvName.setText("");
			}

			return view;
		}

		class ViewHolder {
			public CornerImageView ivHead;
			public TextView tvName;
			public TextView tvContent;
			public TextView tvTime;
		}

	}
}
