/*
 * A dialog that wraps the dialog_trends layout in a parent with a transparent background, and a
 * tap on that parent dismisses the dialog. ShowAtView() centres the window at the size given by
 * ZalraVelUtils.getPixels. ShowAtView(View) pins the window to the left edge at the anchor's y
 * position and shrinks its height by that offset.
 */
package com.melretra.ozooapp.zalravel.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;

public class TrendsDialog extends Dialog implements View.OnClickListener {

	private BaseActivity context;
	private LinearLayout layoutParent;
	private LinearLayout.LayoutParams lpParent;

	public interface RemindListener {
		void setNaoling();
	}

	public void setRemindListener(RemindListener listener) {
	}

	public TrendsDialog(BaseActivity context) {
		super(context, R.style.CustomDialog);
		this.context = context;
		// The content is built once in the constructor, so both show methods only size and place
		// the window.
		init();

	}

	public void ShowAtView() {
		int[] pixels = ZalraVelUtils.getPixels(this.context);

		Window dialogWindow = this.getWindow();

		WindowManager.LayoutParams winlp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.mystyle);
		winlp.width = pixels[0];
		winlp.height = pixels[1];
		dialogWindow.setAttributes(winlp);

		this.show();
	}

	public void ShowAtView(View layout) {
		int[] pixels = ZalraVelUtils.getPixels(this.context);

		Window dialogWindow = this.getWindow();

		WindowManager.LayoutParams winlp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.LEFT | Gravity.TOP);
		dialogWindow.setWindowAnimations(R.style.mystyle);
		int[] location = new int[2];
		winlp.x = 0;
		layout.getLocationInWindow(location);
		// The top of the window lines up with the anchor's top in window coordinates.
		winlp.y = location[1];
		winlp.width = pixels[0];
		// For example, a screen height of 1920 and an anchor at y 200 give a window at y 200 with
		// height 1720, which fills the screen below the anchor.
		winlp.height = pixels[1] - location[1];
		dialogWindow.setAttributes(winlp);

		this.show();
	}

	private void init() {
		View view = View.inflate(context, R.layout.dialog_trends, null);
		layoutParent = new LinearLayout(context);
		layoutParent.setOrientation(LinearLayout.VERTICAL);
		layoutParent.addView(view);
		// -1 is MATCH_PARENT for both width and height, so the parent fills the dialog window.
		lpParent = new LinearLayout.LayoutParams(-1, -1);
		layoutParent.setBackgroundResource(R.drawable.bg_transparent);
		layoutParent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TrendsDialog.this.dismiss();
			}
		});
		this.setContentView(layoutParent, lpParent);
	}

	@Override
	public void onClick(View v) {
	}
}
