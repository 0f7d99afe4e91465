/*
 * Shows the outcome of a payment based on the integer extra "guahao_result". A value of 0 shows
 * the error icon and a red failure title and hides the content text. A value of 1 hides the submit
 * button. Any other value, including the default of 2 when the extra is missing, leaves the layout
 * as inflated. Submit sends MORE_PAY to AddHeartActivity's handler and then closes, while back
 * just closes.
 */
package com.melretra.ozooapp.zalravel.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;

public class HeartPayResultActivity extends BaseActivity implements View.OnClickListener{
	private TextView btSubmit,btContent,tvResultTitle;
	private ImageButton btBack;
	private ImageView ivPicture;
	private int result;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_heart_result);
		setview();
		setlistener();
	}

	private void setlistener() {
		btSubmit.setOnClickListener(this);
		btBack.setOnClickListener(this);
	}

	private void setview() {
		btSubmit=(TextView) findViewById(R.id.tv_submit);
		btBack=(ImageButton) findViewById(R.id.ibtn_back);
		ivPicture=(ImageView) findViewById(R.id.iv_picture);
		tvResultTitle=(TextView) findViewById(R.id.tv_result_title);
		btContent=(TextView) findViewById(R.id.tv_content);
		result=getIntent().getIntExtra("guahao_result", 2);
		switch (result) {
		// On failure the screen shows the error icon and a red title, and hides the content text.
		case 0:
			ivPicture.setImageResource(R.drawable.icon_error);
			tvResultTitle.setText("抱歉，支付失败");
			tvResultTitle.setTextColor(0xfffa615b);
			btContent.setVisibility(View.GONE);
			break;

		case 1:
			// On success the submit button is hidden, so back is the only way to leave the screen.
			btSubmit.setVisibility(View.GONE);
			break;
		default:
			break;
		}
		btSubmit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v==btBack) {
			finishActivity();
		}else if (v==btSubmit) {
			// MORE_PAY goes to AddHeartActivity's static handler before this screen closes.
			AddHeartActivity.handler.sendEmptyMessage(AddHeartActivity.MORE_PAY);
			finishActivity();
		}
	}

	
}
