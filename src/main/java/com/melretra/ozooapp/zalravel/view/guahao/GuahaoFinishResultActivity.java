/*
 * Result page shown after ending a registration, set up once from the int extra guahao_result.
 * Case 0 relabels the button and hides the first line; case 1 shows the success icon and hides two
 * texts; case 2 keeps the layout as inflated. Back and the detail button both only finish the
 * page.
 */
package com.melretra.ozooapp.zalravel.view.guahao;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;

/**
 * 结束挂号结果页
 */
public class GuahaoFinishResultActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView btSubmit;
	private ImageButton btBack;
	private ImageView ivPicture;
	private TextView btContent;
	private int result;
	private TextView btContentOne;
	private TextView btContentTwo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guahao_finish_result);
		setview();
		setlistener();
	}

	private void setlistener() {
		btSubmit.setOnClickListener(this);
		btBack.setOnClickListener(this);
	}

	private void setview() {
		btSubmit = (TextView) findViewById(R.id.tv_detail);
		btBack = (ImageButton) findViewById(R.id.ibtn_back);
		ivPicture = (ImageView) findViewById(R.id.iv_picture);
		btContent = (TextView) findViewById(R.id.tv_content);
		btContentOne = (TextView) findViewById(R.id.tv_content_one);
		btContentTwo = (TextView) findViewById(R.id.tv_content_two);
		// Defaults to 2 when the extra is missing; GuahaoFinishActivity sends 1 on success and 0
		// on network failure. Values outside 0 to 2 leave the layout unchanged, as 2 does.
		result = getIntent().getIntExtra("guahao_result", 2);
		switch (result) {
		case 0:
			// 未结束
			btSubmit.setText("查看预约详情");
			btContentOne.setVisibility(View.GONE);
			break;
		case 1:
			// 成功
			ivPicture.setImageResource(R.drawable.icon_ok);
			btContent.setVisibility(View.GONE);
			btContentTwo.setVisibility(View.GONE);
			btSubmit.setText("查看预约详情");
			break;
		case 2:
			// 失败
			break;
		}
		// setlistener sets the same listener again right after, so the result is unchanged.
		btSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		if (v == btBack) {
			finishActivity();
		} else if (v == btSubmit) {
			// Same action as back: the page just closes.
			finishActivity();
		}
	}
}
