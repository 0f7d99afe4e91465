/*
 * Shows one news item passed in as the "news" extra and offers comment, share and favourite
 * actions. onCreate must run setview before setdata, because setview reads the entity and finds
 * the text views that setdata fills. The more button opens NewsMoreDialog, which calls back share
 * or fav. fav posts a favourite on a background thread, and the result comes back through
 * onNetworkSuccess.
 */
package com.melretra.ozooapp.zalravel.view.newmsg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.ozooapp.zalravel.entity.JKTXEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.melretra.ozooapp.zalravel.view.ShareActivity;

public class NewsDetailActivity extends BaseActivity implements
		View.OnClickListener, BaseNetwork.NetworkListener, NewsMoreDialog.NewsDialogMoreListener {
	private TextView tvTitle;
	private TextView tvCommet;
	private ImageButton btBack;
	private ImageButton btMore;
	private BaseActivity context;
	private RelativeLayout layout;
	private NewsMoreDialog dialog;
	private ImageView ivPicture;
	private TextView tvConntent;
	private TextView tvTime;
	private Network network;
	private String loginname;
	private JKTXEntity entity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_news_detail);
		setview();
		setlistener();
		setdata();
	}

	private void setdata() {
		tvConntent.setText(entity.getMessage());
		tvTime.setText(entity.getCreatetime());
		tvTitle.setText(entity.getStrtitle());
	}

	private void setlistener() {
		btBack.setOnClickListener(this);
		btMore.setOnClickListener(this);
		tvCommet.setOnClickListener(this);
	}

	private void setview() {
		// The extra is cast to JKTXEntity; setdata, share, favNews and the comment button all read
		// this entity.
		entity = (JKTXEntity) getIntent().getExtras().get("news");
		ivPicture = (ImageView) findViewById(R.id.iv_news_picture);
		layout = (RelativeLayout) findViewById(R.id.layout);
		btBack = (ImageButton) findViewById(R.id.ibtn_back);
		btMore = (ImageButton) findViewById(R.id.ibtn_more);
		loginname = UserUtils.checkLogin(context);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvCommet = (TextView) findViewById(R.id.tv_comment);
		tvConntent = (TextView) findViewById(R.id.tv_content);
		tvTime = (TextView) findViewById(R.id.tv_add_time);

		dialog = new NewsMoreDialog(context);
		dialog.setNewsDialogMoreListener(this);
		// The picture view is hidden whenever an entity is present.
		if (entity != null) {
			ivPicture.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == btBack) {
			finishActivity();
		} else if (v == btMore) {
			dialog.ShowAtView(layout);
		} else if (v == tvCommet) {
			Bundle bundles = new Bundle();
			// The entity's mid is passed as "newsId", which NewsCommentActivity reads as a string
			// extra.
			bundles.putSerializable("newsId", entity.getMid());
			Intent intent = new Intent(context, NewsCommentActivity.class);
			intent.putExtras(bundles);
			context.startActivity(intent);
		}
	}

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		int retCode = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		// A zero return code shows a fixed success toast; otherwise args[1] holds the server's
		// message. Both request codes follow this pattern.
		case 10035:
			if (retCode == 0) {
				showToast("评论成功！");
			} else {
				showToast(result.args[1].toString());
			}
			break;
		case 10036:
			if (retCode == 0) {
				showToast("收藏成功！");
			} else {
				showToast(result.args[1].toString());
			}
			break;
		}
	}

	@Override
	public void onNetworkFail(BaseNetwork.NetworkError error) {

	}

	@Override
	public void share() {
		Intent intent = new Intent(context, ShareActivity.class);
		// The share text joins fixed bracketed text with the doctor name and the title.
		intent.putExtra("shareContent",
				"【好中医" + entity.getStrdoctorname() + "医生——"
						+ entity.getStrtitle() + "】");
		startActivity(intent);
		context.overridePendingTransition(R.anim.dialog_enter,
				R.anim.dialog_exit);
	}

	@Override
	public void fav() {
		favNews();
	}

	private void favNews() {
		network = new Network(this);
		new Thread() {
			public void run() {
				// Posts the favourite for the entity's mid with the login name read in setview;
				// the result arrives as a callback to this activity.
				network.FavNews(entity.getMid(), "3", loginname);
			};
		}.start();
	}
}
