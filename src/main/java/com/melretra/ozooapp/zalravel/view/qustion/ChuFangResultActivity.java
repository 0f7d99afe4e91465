/*
 * Shows a payment result screen picked by the integer extra guahao_result: 1 shows success and 2
 * shows failure. On success, both the confirm button and Back post FINISH to OrderPayActivity's
 * static handler, when it exists, before closing this screen. On failure the confirm button only
 * closes it.
 */
package com.melretra.ozooapp.zalravel.view.qustion;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;

/***
 * 支付结果
 */
public class ChuFangResultActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView btSubmit, btContent, btDetail;
	private ImageView ivPicture;
	private ImageButton btBack;
	private int result;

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
		Bundle bundle = getIntent().getExtras();
		// The extra must be present: a missing value makes the Integer unboxing throw
		// NullPointerException. Values other than 1 or 2 match no case, which leaves the layout's
		// defaults and no listener on the submit button.
		result = (Integer)bundle.get("guahao_result");
		switch (result) {
		case 1:// 支付成功
			ivPicture.setImageResource(R.drawable.icon_ok);
			btContent.setText("支付成功！");
			btSubmit.setText("确定");
			btSubmit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (OrderPayActivity.mHandler != null) {
						// FINISH reaches OrderPayActivity only after success or Back, never
						// from the failure button. The null check covers the case where that
						// activity's handler is not set.
						OrderPayActivity.mHandler.sendEmptyMessage(OrderPayActivity.FINISH);
					}
					finishActivity();
				}
			});
			btDetail.setVisibility(View.GONE);
			break;
		case 2:
			ivPicture.setImageResource(R.drawable.icon_error);
			btContent.setText("支付失败");
			btSubmit.setText("确定");
			btSubmit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finishActivity();
				}
			});
			btDetail.setVisibility(View.GONE);
			break;
		}

	}

	@Override
	public void onClick(View v) {
		if (v == btBack) {
			if (OrderPayActivity.mHandler != null) {
				OrderPayActivity.mHandler.sendEmptyMessage(OrderPayActivity.FINISH);
			}

			finishActivity();
		}

	}

}
