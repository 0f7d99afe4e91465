/*
 * Result page after placing a registration, configured from guahao_result: 0 is offline payment, 1
 * is success, and 2 is a failed online payment with an extra detail button. Each case sets its own
 * icon, message and button label, and binds its own click handlers. The hardware back key is
 * swallowed while the page is shown.
 */
package com.melretra.ozooapp.zalravel.view.guahao;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;

/**
 * 挂号结果页
 */
public class GuahaoResultActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView btSubmit;
	private ImageButton btBack;
	private ImageView ivPicture;
	private TextView btContent;
	private int result;
	private TextView btDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guahao_result);
		setview();
		setlistener();
	}

	private void setlistener() {
		btBack.setOnClickListener(this);
	}

	private void setview() {
		btSubmit = (TextView) findViewById(R.id.tv_submit);
		btBack = (ImageButton) findViewById(R.id.ibtn_back);
		ivPicture = (ImageView) findViewById(R.id.iv_picture);
		btContent = (TextView) findViewById(R.id.tv_content);
		btDetail = (TextView) findViewById(R.id.tv_detail);
		// The extra must be present as an Integer; if the bundle or the key is missing, the cast
		// and unboxing fail.
		result = (Integer) getIntent().getExtras().get("guahao_result");
		// Values other than 0, 1 or 2 leave the layout exactly as inflated.
		switch (result) {
		case 0:
			// 未支付
			ivPicture.setImageResource(R.drawable.icon_g);
			btContent.setText("您已通过先下支付的方式成功预约，请及时到医院支付.");
			btSubmit.setText("查看预约详情");
			// Of the three cases, only case 0 binds a button that leaves the page.
			btSubmit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 查看预约详情
					finishActivity();
				}
			});
			btDetail.setVisibility(View.GONE);
			break;
		case 1:
			// 支付成功
			ivPicture.setImageResource(R.drawable.icon_ok);
			btContent.setText("您已成功预约，请按时前去医院就诊");
			btSubmit.setText("查看预约详情");
			btSubmit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			btDetail.setVisibility(View.GONE);
			break;
		case 2:
			// 失败
			ivPicture.setImageResource(R.drawable.icon_error);
			btContent.setText("对不起，未能成功线上支付，请尽快重新支付，订单将于30分钟后自动取消");
			btSubmit.setText("重新支付");
			btSubmit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			// Only the failure case shows the detail button; cases 0 and 1 hide it.
			btDetail.setVisibility(View.VISIBLE);
			btDetail.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			break;
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true for the back key's ACTION_DOWN stops the default behaviour that would
		// finish the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// 屏蔽返回键
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
