/*
 * Shows an array of strings as tappable rows in a scrollable dialog, placed under an anchor view.
 * setData rebuilds the rows, sizes the window and shows it. Tapping a row gives the listener the
 * row's index, its text and the caller's type, then closes the dialog. A tap on the background
 * also closes it. Set the listener before setData, and call setData again for each new list.
 */
package com.melretra.ozooapp.zalravel.widget;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;

public class SpListView extends Dialog implements View.OnClickListener {

	/**
	 * Public so callers can change row padding; the new values apply only to rows built by later
	 * setData calls.
	 */
	public int iPaddingTop = 30;
	public int iPaddingBottom = 30;

	private LinearLayout layoutParent;
	private BaseActivity context;

	private TextView[] Items;

	private LinearLayout.LayoutParams lp;
	private LinearLayout.LayoutParams lpParent;
	private SpListItemSelectResultListener listener;

	private String[] listStr;
	private int type;

	public SpListView(BaseActivity context) {
		super(context, R.style.CustomDialog);
		this.context = context;
		init();
	}

	public void setSpListItemSelectResultListener(
			SpListItemSelectResultListener listener) {
		if (listener != null) {
			this.listener = listener;
		}
	}

	public void setData(String[] listStr, int type, View view) {
		// Rows from an earlier call are removed, so calling setData again replaces the list
		// instead of adding to it.
		this.layoutParent.removeAllViews();
		this.listStr = listStr;
		// type is not used here; it is passed back unchanged in SelectResult, so one dialog can
		// serve several fields.
		this.type = type;
		this.Items = new TextView[this.listStr.length];
		for (int i = 0; i < this.listStr.length; i++) {
			this.Items[i] = new TextView(context);
			this.Items[i].setText(this.listStr[i]);
			this.Items[i].setTextSize(16);
			this.Items[i].setPadding(0, iPaddingTop, 0, iPaddingBottom);
			this.Items[i].setGravity(Gravity.CENTER);
			this.Items[i].setTextColor(0xff000000);
			this.Items[i]
					.setBackgroundResource(R.drawable.select_splist_item_background);
			this.Items[i].setOnClickListener(this);
			this.layoutParent.addView(this.Items[i], lp);
		}

		// Places the window like DepartmentSelect.ShowAtView: full width from x 0, starting at the
		// anchor's top, filling the height below it. For example, a screen height of 1920 with the
		// anchor at 500 gives a height of 1420.
		int[] pixels = ZalraVelUtils.getPixels(context);
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams winlp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
		dialogWindow.setWindowAnimations(R.style.mystyle);
		int[] location = new int[2];
		winlp.x = 0;
		view.getLocationInWindow(location);
		winlp.y = location[1];
		winlp.width = pixels[0];
		winlp.height = pixels[1] - location[1];
		dialogWindow.setAttributes(winlp);
		show();
	}

	private void init() {
		layoutParent = new LinearLayout(context);
		layoutParent.setOrientation(LinearLayout.VERTICAL);
		lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lpParent = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		layoutParent.setBackgroundResource(R.drawable.bg_transparent);
		layoutParent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// The ScrollView lets long lists scroll inside the window; OVER_SCROLL_NEVER turns off the
		// over-scroll effect.
		ScrollView view = new ScrollView(context);
		view.setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
		view.setScrollBarStyle(ScrollView.SCROLLBARS_INSIDE_OVERLAY);
		view.setLayoutParams(lpParent);
		view.addView(layoutParent);
		setContentView(view, lpParent);
	}

	/**
	 * Finds the tapped row by comparing references with Items. For example, with listStr {"A",
	 * "B", "C"}, tapping the second row calls SelectResult(1, "B", type).
	 */
	@Override
	public void onClick(View v) {
		for (int i = 0; i < this.Items.length; i++) {
			if (this.Items[i] == v) {
				listener.SelectResult(i, listStr[i], type);
				dismiss();
			}
		}
	}

	public interface SpListItemSelectResultListener {
		public void SelectResult(int index, String context, int type);
	}
}
