/*
 * Shows the strings from the intent's "type" extra as a stack of tappable rows in a window sized
 * to the screen less the status bar. Tapping row i returns RESULT_OK with an int "type" extra of
 * i+1, while the finish row or the back key closes it with no result set. Every way out plays the
 * same slide-down animation.
 */
package com.melretra.ozooapp.zalravel.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;

public class DialogEditInfoActivity extends BaseActivity implements OnClickListener {

	private LinearLayout btFinish, layoutParent;
	private LinearLayout childLayout[];
	private TextView childText[];
	private String[] type_content;
	private int padding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_edit_info);
		
		int statusBarHeight = ZalraVelUtils.getStatusBarHeight(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		// Full width and screen height less the status bar, for example 1920 - 72 = 1848 pixels
		// tall.
		getWindow().setLayout(width, height - statusBarHeight);
		
		layoutParent = (LinearLayout) findViewById(R.id.layout_dialog_edit_info);
		// The caller must supply this array; its length sets the number of rows.
		type_content = getIntent().getStringArrayExtra("type");
		padding = ZalraVelUtils.dip2px(this, 10f);
		
		setview();
		
		btFinish = (LinearLayout) findViewById(R.id.ll_dialog_edit_finish);
		btFinish.setOnClickListener(this);
	}
	
	private void setview() {
		LayoutParams lp = new LayoutParams(-1, -2);
		lp.gravity = Gravity.CENTER;
		childLayout = new LinearLayout[type_content.length];
		childText = new TextView[type_content.length];
		
		for (int i = 0; i < type_content.length; i++) {
			childLayout[i] = new LinearLayout(this);
			childText[i] = new TextView(this);
			
			childLayout[i].setOrientation(LinearLayout.HORIZONTAL);
			childLayout[i].setGravity(Gravity.CENTER);
			childText[i].setPadding(padding, padding, padding, padding);
			childText[i].setText(type_content[i]);
			childText[i].setTextSize(16f);
			childText[i].setTextColor(0xff000000);
			
			childLayout[i].addView(childText[i]);
			layoutParent.addView(childLayout[i], lp);
			
			childLayout[i].setOnClickListener(this);
			// First row gets the top background, last the bottom, the rest the center one; a
			// single row counts as first and gets the top style.
			if (i == 0) {
				childLayout[i].setBackgroundResource(R.drawable.select_my_button_top);
			} else if (i == type_content.length-1) {
				childLayout[i].setBackgroundResource(R.drawable.select_my_button_bottom);
			} else {
				childLayout[i].setBackgroundResource(R.drawable.select_my_button_center);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		if (v == btFinish) {
			finish();
			overridePendingTransition(R.anim.scoll_bottom_start, R.anim.scoll_bottom_end);
		} else {
			for (int i = 0; i < childLayout.length; i++) {
				if (v == childLayout[i]) {
					Intent intent = new Intent(this, EditUserInfoActivity.class);
					// The result is 1-based, so the first row returns 1; this intent only carries
					// data back and does not start EditUserInfoActivity.
					intent.putExtra("type", i+1);
					setResult(RESULT_OK, intent);
					finish();
					overridePendingTransition(R.anim.scoll_bottom_start, R.anim.scoll_bottom_end);
				}
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key so default back handling does not also run; leaving this
		// way sets no result, so the caller receives RESULT_CANCELED.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			overridePendingTransition(R.anim.scoll_bottom_start, R.anim.scoll_bottom_end);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
