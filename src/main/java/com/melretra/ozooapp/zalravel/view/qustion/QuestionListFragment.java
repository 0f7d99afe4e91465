/*
 * Shows the signed-in user's questions as a pull-to-refresh list, paged ten at a time. Every fetch
 * runs Network.getQuestionList on a new thread, and the answer comes back through onNetworkSuccess
 * or onNetworkFail. There the isPull and isLoad flags decide whether the page replaces the list or
 * is appended to it. Before display, each entry is filled with its latest message details from
 * ZalraVelUtils, and the list is sorted newest first. A static handler lets other code start a
 * search or a reload, and a long press sets up a delete that runs when the dialog calls result().
 */
package com.melretra.ozooapp.zalravel.view.qustion;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.melretra.ozooapp.zalravel.utils.DialogMessage;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.melretra.ozooapp.zalravel.view.AddHeartActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.readystatesoftware.viewbadger.BadgeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;

public class QuestionListFragment extends BaseFragment implements BaseNetwork.NetworkListener, View.OnClickListener,
		PullToRefreshLayout.OnRefreshListener, DialogMessage.DialogMessageListener {

	/**
	 * This is the Message what value that makes handler run a search with msg.obj as the text; any
	 * other value reloads the unfiltered list.
	 */
	public static final int SEARCH = 5;
	/**
	 * The handler is static and replaced on every onCreateView, so messages reach the most
	 * recently created instance; it is null until the first view is built.
	 */
	public static Handler handler;
	private PullToRefreshLayout ScollLayout;
	private ListView listview;

	private ArrayList<QuestionListEntity> list;
	private QuestionAdapter adapter;
	private String loginname;
	/**
	 * The 1-based page sent to the server. onLoadMore raises it before the request, and it is
	 * lowered again when that request fails or returns a non-zero status, so it tracks the last
	 * page that loaded.
	 */
	private int pageNum;
	private int pageSize = 10;
	/**
	 * These flags mark which gesture started the pending request so the callbacks finish the right
	 * spinner; when neither is set, the result is treated as a fresh first page.
	 */
	private boolean isPull, isLoad;
	/**
	 * onLoadMore creates no Network of its own and reuses this one, so it relies on getdata,
	 * onRefresh or a search having set it.
	 */
	private Network network;
	private int sorttype = 2;// 搜索类别
	/**
	 * Holds the last search text; load-more pages reuse it so paging keeps the same filter, and
	 * each full reload or refresh resets it to empty.
	 */
	private String searchContent = "";
	private DialogMessage deletedialog;
	BaseActivity context;
	/**
	 * Holds the id of the question chosen by the latest long press; delete() reads it when the
	 * dialog calls result().
	 */
	protected String deleteID;

	public QuestionListFragment() {
		pageNum = 1;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		context = getBaseActivity();

		View view = inflater.inflate(R.layout.fragment_question_list, null);
		ScollLayout = (PullToRefreshLayout) view
				.findViewById(R.id.scroll_layout);
		ScollLayout.setOnRefreshListener(this);
		listview = (ListView) view.findViewById(R.id.lv_scroll_listview);

		// The login name is read here and again only on pull-to-refresh; search and load-more use
		// this stored value.
		loginname = UserUtils.checkLogin(context);
		deletedialog = new DialogMessage(context);
		deletedialog.setDialogMessageListener(this);
		// Starts the first page load. inithandler runs after it, so handler points at this
		// instance only from that point on.
		getdata();
		inithandler();
		return view;

	}
	

	@SuppressLint("HandlerLeak")
	private void inithandler() {
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				// Drops messages that arrive after the fragment has left its activity, since the
				// steps below use context and the list views.
				if (!isAdded() || isDetached())
					return;
				if (msg.what == SEARCH) {
					context.showLoadingDialog(null);
					// A search starts again from the first page, and searchContent is stored so
					// later load-more pages keep the filter.
					pageNum = 1;
					final String content = msg.obj.toString();
					searchContent = content;
					network = new Network(QuestionListFragment.this, context);
					new Thread() {
						public void run() {

							network.getQuestionList(pageNum, pageSize,
									loginname, content, sorttype);
						};
					}.start();
				} else {
					getdata();
				}
			};
		};
	}

	/**
	 * Reloads page one with no filter. isPull and isLoad are left as they are, so the result
	 * replaces the list.
	 */
	private void getdata() {
		context.showLoadingDialog(null);
		pageNum = 1;
		searchContent = "";
		network = new Network(QuestionListFragment.this, context);
		new Thread() {
			public void run() {

				network.getQuestionList(pageNum, pageSize, loginname, "",
						sorttype);
			};
		}.start();
		Log.e("actionlog", "问题开始");
	}

	/**
	 * Each call builds a new adapter that reads the list field directly, so list must be assigned
	 * before this runs.
	 */
	private void setdata() {
		adapter = new QuestionAdapter();
		listview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// 刷新
		isPull = true;

		// Refresh drops any search filter, re-reads the login name and fetches page one; the
		// answer replaces the list because isPull, not isLoad, is set.
		pageNum = 1;
		searchContent = "";
		loginname = UserUtils.checkLogin(context);
		network = new Network(QuestionListFragment.this, context);
		new Thread() {
			public void run() {

				network.getQuestionList(pageNum, pageSize, loginname, "",
						sorttype);
			};
		}.start();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// 加载
		isLoad = true;
		// The page is raised before the request, and the callbacks lower it again if this page
		// does not arrive. For example, after page 2 has loaded, a failed load-more asks for page
		// 3 and pageNum returns to 2.
		pageNum++;

		new Thread() {
			public void run() {

				network.getQuestionList(pageNum, pageSize, loginname, searchContent,
						sorttype);
			};
		}.start();
	}

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		if (isPull) {
			// The refresh spinner is ended for any response code, before the status is checked.
			ScollLayout.refreshFinish(0);
			isPull = false;
		}
		// args[0] is the status, where 0 means success in both handled cases; args[1] holds the
		// page on success for 10024 and the message text on failure for 10044.
		int status = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		case 10024:
			Log.e("actionlog", "问题返回");
			context.closeLoadingDialog();
			if (status == 0) {
				// The append path adds to list from an earlier full load, or starts the list
				// when there was none.
				if (isLoad) {
					ScollLayout.loadmoreFinish(0);
					isLoad = false;
					// The whole list, old pages plus this one, is sorted again, so new entries can
					// land between older ones rather than at the end.
					ArrayList<QuestionListEntity> morelist = (ArrayList<QuestionListEntity>) result.args[1];
					if (list == null) {
						list = new ArrayList<QuestionListEntity>();
						setdata();
					}
					list.addAll(morelist);
					sortQuestionListEntity(list);
					adapter.notifyDataSetChanged();
				} else {
					// A fresh first page replaces the list and gets a new adapter.
					list = (ArrayList<QuestionListEntity>) result.args[1];
					sortQuestionListEntity(list);
					setdata();
				}
			} else {
				if (isLoad) {
					ScollLayout.loadmoreFinish(0);
					isLoad = false;
					// A rejected page is undone so the next load-more asks for the same page
					// again.
					pageNum--;
				} else {
					// A rejected full load shows an empty list instead of keeping the older
					// entries.
					list = new ArrayList<QuestionListEntity>();
					setdata();
				}
			}
			break;
		case 10044:
			if (status == 0) {
				// On success the list is reloaded from page one with no filter.
				getdata();
			} else {
				
				showToast(result.args[1].toString());
			}
			break;

		}
	}

	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {
		// Only the flag that is set is cleared, and a failed load-more gives back its page number;
		// a failed full load leaves the current list on screen.
		context.closeLoadingDialog();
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
	 * 按最后一条消息排序问题列表
	 * @param listQuestion
	 */
	private void sortQuestionListEntity(ArrayList<QuestionListEntity> listQuestion){
		ArrayList<String> latestMsgInfo;
		QuestionListEntity questionEntity;
		// Each entry's reply text, display time, sortable time and unread count are overwritten
		// from indexes 0 to 3 of the latest-message info for its strdcid, replacing the values
		// from the network result before sorting.
		for (Iterator<QuestionListEntity> iterator = listQuestion.iterator(); iterator.hasNext();) {
			questionEntity = iterator.next();
			latestMsgInfo = ZalraVelUtils.getRongIMGroupLatestMsgContent(questionEntity.getStrdcid());
			questionEntity.setStrreplycomment(latestMsgInfo.get(0));
			questionEntity.setStrreplytime(latestMsgInfo.get(1));
			questionEntity.setStrLongReplyTime(latestMsgInfo.get(2));
			questionEntity.setStrUnreadMsgCount(latestMsgInfo.get(3));
		}
		// The passed list is sorted in place, so the caller's list field is reordered directly.
		Collections.sort(listQuestion, new SortByReplyTime());
	}
	
	/**
	 * 定义ReplyTime的排序规则，倒序排列；无回复时间时按创建时间
	 *
	 */
	class SortByReplyTime implements Comparator<QuestionListEntity>{
		@Override
		public int compare(QuestionListEntity o1, QuestionListEntity o2) {
			String replyTime1 = "", replyTime2 = "";
			// Entries without a latest-message time fall back to their creation time.
			replyTime1 = (o1.getStrLongReplyTime().isEmpty()) ? o1.getStrcreatetime() : o1.getStrLongReplyTime();
			replyTime2 = (o2.getStrLongReplyTime().isEmpty()) ? o2.getStrcreatetime() : o2.getStrLongReplyTime();
			// The values are compared as strings and the sign is inverted, so larger values come
			// first. For "20" against "15", compareTo is positive, the method returns -1, and "20"
			// is placed first; equal strings return 0.
			return replyTime1.compareTo(replyTime2) > 0 ? -1 : (replyTime1.compareTo(replyTime2) < 0 ? 1 : 0) ;
		}
		
	}
	
	/**
	 * 长按项删除
	 */
	private void delete() {
		// Runs deleteQuestion for deleteID on a new thread; the reply goes to onNetworkSuccess.
		network = new Network(this, context);
		new Thread() {
			public void run() {
				network.deleteQuestion(deleteID);
			};
		}.start();
	}

	@Override
	public void result() {
		// deletedialog calls this back; it deletes whichever id the last long press stored.
		delete();
	}
	
	/**
	 * 问题列表的Adapter
	 *
	 */
	class QuestionAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// list is set before every setdata call, so it is present when the list view asks for
			// the count.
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
		public View getView(int position, View view, ViewGroup parent) {
			ViewHolder holder;
			// The row is inflated and its child views cached only when no recycled view is passed
			// in; the badge is bound to the head image once per row view.
			if (view == null) {
				holder = new ViewHolder();
				view = View.inflate(context, R.layout.item_question, null);
				holder.ivHead = (ImageView) view.findViewById(R.id.iv_docter_head);
				holder.tvDocterName = (TextView) view.findViewById(R.id.tv_docter_name);
				holder.tvQuestionPrice = (TextView) view.findViewById(R.id.tv_price);
				holder.tvDetail = (TextView) view.findViewById(R.id.tv_docter_deatil);
				holder.tvTitle = (TextView) view.findViewById(R.id.tv_docter_title);
				holder.tvTime = (TextView) view.findViewById(R.id.tv_docter_time);
				holder.tvStatus = (ImageView) view.findViewById(R.id.tv_status);
				holder.ivStatusPrompt = (ImageView) view.findViewById(R.id.iv_prompt_image);
				holder.tvAddHeart = (ImageButton) view.findViewById(R.id.ibtn_add_heart);
				holder.tvAddHeart.setVisibility(View.GONE);
				holder.badge = new BadgeView(context, holder.ivHead);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}

			final QuestionListEntity entity = list.get(position);

			// Every field below is set on both branches because a recycled row still shows the
			// previous entry's values.
			if (ZalraVelUtils.isNotEmpty(entity.getStrreplycomment())) {
				holder.tvDetail.setText(entity.getStrreplycomment());
			} else {
				holder.tvDetail.setText("");
			}

			if (ZalraVelUtils.isNotEmpty(entity.getStrdoctorphoto())) {
				ImageLoader.getInstance().displayImage(
						entity.getStrdoctorphoto(), holder.ivHead,
						context.getDefaultImageOptions(R.drawable.icon_docter_head_empty));
			} else {
				holder.ivHead.setImageResource(R.drawable.icon_docter_head_empty);
			}
			
			// 气泡显示未读消息计数
			holder.badge.hide();
			// The badge was hidden first so a recycled row does not keep an old count. It is shown
			// only for status 0 with a positive parsed count: "3" shows 3, while "" or "0" leave
			// it hidden.
			if(entity.getStrcommentstatus() == 0){//处于未解决状态
				int unreadCount = 0;
				String strUnreadMsgCnt = entity.getStrUnreadMsgCount();
				if(ZalraVelUtils.isNotEmpty(strUnreadMsgCnt))
					unreadCount = Integer.parseInt(strUnreadMsgCnt);
				if(unreadCount > 0){//未读消息计数大于0显示气泡
					BadgeView badgeViewUnreadCount = holder.badge;// 复用该行的BadgeView对象
					badgeViewUnreadCount.setText(unreadCount + "");// 需要显示的提醒类容
					badgeViewUnreadCount.setBadgeMargin(0, 0);// 水平和垂直方向上的间距
					badgeViewUnreadCount.show();
				}
			}

			if (ZalraVelUtils.isNotEmpty(entity.getStrusername())) {
				holder.tvDocterName.setText(entity.getStrusername());
			} else {
				holder.tvDocterName.setText("");
			}

			// Status 0 and 1 show the price, with "0" shown as free; status 2 always shows free.
			if (entity.getStrcommentstatus() == 0) {
				holder.tvStatus.setImageResource(R.drawable.icon_daijiejue);
				if (entity.getStrconsultprice().equals("0")) {
					holder.tvQuestionPrice.setText("免费");
				} else {
					holder.tvQuestionPrice.setText("￥：" + entity.getStrconsultprice() + "元");
				}
				holder.ivStatusPrompt.setImageResource(R.drawable.icon_question_status_in_process);
			} else if (entity.getStrcommentstatus() == 1) {
				holder.tvStatus.setImageResource(R.drawable.icon_yijieshu);
				if (entity.getStrconsultprice().equals("0")) {
					holder.tvQuestionPrice.setText("免费");
				} else {
					holder.tvQuestionPrice.setText("￥：" + entity.getStrconsultprice() + "元");
				}
				holder.ivStatusPrompt.setImageResource(R.drawable.icon_question_status_complete);
			} else if (entity.getStrcommentstatus() == 2) {
				holder.tvStatus.setImageResource(R.drawable.icon_daifenpei);
				holder.tvAddHeart.setVisibility(View.GONE);
				holder.tvQuestionPrice.setText("免费");
				holder.ivStatusPrompt.setImageResource(R.drawable.icon_question_status_in_queue);
			}

			// A long press only records the id and opens the dialog; deletion waits for the
			// dialog's result() callback.
			view.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					deletedialog.ShowAtView("删除该条消息");
					deleteID = entity.getStrdcid();
					return true;
				}
			});

			// Falls back to the creation time when the sort step filled in no reply time.
			if (ZalraVelUtils.isNotEmpty(entity.getStrreplytime())) {
				holder.tvTime.setText(entity.getStrreplytime());
			} else {
				holder.tvTime.setText(entity.getStrcreatetime());

			}

			if (ZalraVelUtils.isNotEmpty(entity.getStrcommentcontent())) {
				holder.tvTitle.setText(entity.getStrcommentcontent());
			} else {
				holder.tvTitle.setText("");
			}

			holder.tvAddHeart.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, AddHeartActivity.class);
					intent.putExtra("id", entity.getStrdoctorid());
					startActivity(intent);
				}
			});
			// Tapping a row opens QuestionDetailActivity with the whole entity serialized under
			// the key "question".
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, QuestionDetailActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("question", entity);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			});
			return view;
		}

		class ViewHolder {
			ImageView ivHead;
			TextView tvDocterName;
			public TextView tvQuestionPrice;
			TextView tvDetail;
			TextView tvTitle;
			TextView tvTime;
			ImageView tvStatus;
			ImageView ivStatusPrompt;
			ImageButton tvAddHeart;
			BadgeView badge;
		}

	}
}
