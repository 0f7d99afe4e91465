/*
 * Shows one JKTXEntity, passed in the "news" extra, as its title, time and message. The more
 * button and the comment view are hidden, and only the back button acts on clicks.
 */
package com.melretra.ozooapp.zalravel.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.ozooapp.zalravel.entity.JKTXEntity;

public class TrendsDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private JKTXEntity entity;
	private ImageButton btBack;
	private ImageButton btMore;
	private TextView tvTitle;
	private TextView tvTime;
	private TextView tvConntent;
	private TextView tvCommet;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_detail);
		// setview must run first, because it reads the entity and finds the views that setlistener
		// and setdata use.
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
		// The intent must carry extras, and "news" must hold a JKTXEntity; otherwise this call or
		// the cast throws.
		entity = (JKTXEntity) getIntent().getExtras().get("news");
		btBack = (ImageButton) findViewById(R.id.ibtn_back);
		btMore = (ImageButton) findViewById(R.id.ibtn_more);
		btMore.setVisibility(View.GONE);
		tvCommet = (TextView) findViewById(R.id.tv_comment);
		tvCommet.setVisibility(View.GONE);
		tvConntent = (TextView) findViewById(R.id.tv_content);
		tvTime = (TextView) findViewById(R.id.tv_add_time);
		tvTitle = (TextView) findViewById(R.id.tv_title);

	}

	@Override
	public void onClick(View v) {
		// btMore and tvCommet are registered but hidden, and only btBack is handled here.
		if (v == btBack) {
			finishActivity();
		}
	}
}
