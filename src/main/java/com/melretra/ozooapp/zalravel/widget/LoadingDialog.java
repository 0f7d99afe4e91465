/*
 * A cancelable dialog that shows the item_dialog_submit layout. Its show and close methods check
 * isShowing first, so repeated calls do nothing. The String overload sets the tv_message text
 * before showing.
 */
package com.melretra.ozooapp.zalravel.widget;

import android.app.Dialog;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;

public class LoadingDialog extends Dialog {

	public LoadingDialog(BaseActivity context, int theme) {
		super(context, theme);
		init();
	}

	public LoadingDialog(BaseActivity context) {
		super(context, R.style.CustomDialog);
		init();
	}
	
	private void init() {
		setContentView(R.layout.item_dialog_submit);
		setCancelable(true);
	}

	public void ShowLoadingDialog() {
		if (!isShowing()) {
			show();
		}
	}

	/**
	 * Shows text in place of the default one.
	 */
	public void ShowLoadingDialog(String text) {
		((TextView) findViewById(R.id.tv_message)).setText(text);
		ShowLoadingDialog();
	}

	public void CloseLoadingDialog() {
		if (isShowing()) {
			dismiss();
		}
	}

}
