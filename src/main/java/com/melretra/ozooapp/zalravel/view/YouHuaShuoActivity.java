/*
 * Shows one message item passed in through the launching Intent, filling a content and a time text
 * view from it, with a back button that closes the screen. onCreate calls setview, setlistener and
 * setdata in that order, since the later two read the fields setview assigns. As a dialog
 * listener, share opens ShareActivity and fav sends a favourite request on a background thread,
 * whose network callbacks report the outcome as toasts.
 */
package com.melretra.ozooapp.zalravel.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseNetwork;
import com.melretra.ozooapp.zalravel.entity.JKTXEntity;
import com.melretra.ozooapp.zalravel.net.Network;
import com.melretra.ozooapp.zalravel.utils.UserUtils;
import com.melretra.ozooapp.zalravel.view.newmsg.NewsMoreDialog;

public class YouHuaShuoActivity extends BaseActivity implements View.OnClickListener, BaseNetwork.NetworkListener,
		NewsMoreDialog.NewsDialogMoreListener {
	private BaseActivity context;
	private ImageButton btBack;
	private JKTXEntity entity;
	private Network network;
	private String loginname;
	private TextView tvConntent;
	private TextView tvTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_doctor_youhuashuo);
		setview();
		setlistener();
		// Must come after setview, because it dereferences entity and both text views.
		setdata();
	}

	private void setdata() {
		tvConntent.setText(entity.getMessage());
		tvTime.setText(entity.getCreatetime());
	}

	private void setlistener() {
		btBack.setOnClickListener(this);

	}

	private void setview() {
		// Throws if the Activity is started without extras; the "news" extra must be a JKTXEntity.
		entity = (JKTXEntity) getIntent().getExtras().get("news");
		btBack = (ImageButton) findViewById(R.id.ibtn_back);
		loginname = UserUtils.checkLogin(context);
		tvConntent = (TextView) findViewById(R.id.tv_content);
		tvTime = (TextView) findViewById(R.id.tv_add_time);
	}

	@Override
	public void onClick(View v) {
		if (v == btBack) {
			finishActivity();
		}
	}

	@Override
	public void onNetworkSuccess(BaseNetwork.NetworkResult result) {
		// args[0] is a status code where 0 means success, and otherwise args[1] holds the message
		// shown; it is parsed before the switch, so a non-numeric value throws for every request
		// code.
		int flag = Integer.parseInt(result.args[0].toString());
		switch (result.requestCode) {
		// comment on news
		case 10035:
			if (flag == 0) {
				showToast("评论成功！");
			} else {
				showToast(result.args[1].toString());
			}
			break;
		// add news to favourites
		case 10036:
			if (flag == 0) {
				showToast("收藏成功！");
			} else {
				showToast(result.args[1].toString());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onNetworkFail(BaseNetwork.NetworkError result) {
		showToast("网络异常，请稍后重试！");
	}

	@Override
	public void share() {
		Intent mIntent = new Intent(context, ShareActivity.class);
		startActivity(mIntent);
		overridePendingTransition(R.anim.dialog_enter, R.anim.dialog_exit);
	}

	@Override
	public void fav() {
		favNews();
	}

	private void favNews() {
		network = new Network(YouHuaShuoActivity.this);
		// FavNews runs on a new thread, not on the UI thread.
		new Thread() {
			@Override
			public void run() {
				network.FavNews(entity.getMid(), "3", loginname);
			}

		}.start();
	}
}
