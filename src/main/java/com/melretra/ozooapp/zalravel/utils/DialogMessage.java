/*
 * A reusable prompt dialog. ShowAtView sets the text, applies the window animation and shows the
 * dialog. OK calls the registered listener's result() and then dismisses. Cancel only dismisses,
 * and it is hidden when the dialog is built with withCancel false. The listener is optional; with
 * none set, OK just closes the dialog.
 */
package com.melretra.ozooapp.zalravel.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;

/**
 * 提示对话框：显示一句话，确定后回调 result()；不带取消按钮时只作提示
 */
public class DialogMessage extends Dialog implements View.OnClickListener {

	private TextView tvMessage;
	// 确定
	private TextView btOk;
	// 取消
	private TextView btCancel;

	public interface DialogMessageListener {
		/**
		 * 点击确定
		 */
		public void result();
	}

	private DialogMessageListener listener;

	public DialogMessage(BaseActivity context) {
		// The one-argument form shows both buttons.
		this(context, true);
	}

	/**
	 * @param withCancel false 时没有取消按钮
	 */
	public DialogMessage(BaseActivity context, boolean withCancel) {
		super(context, R.style.CustomDialog);
		setContentView(R.layout.dialog_message);
		tvMessage = (TextView) findViewById(R.id.tv_message);
		btOk = (TextView) findViewById(R.id.tv_ok);
		btCancel = (TextView) findViewById(R.id.tv_cancel);
		btOk.setOnClickListener(this);
		btCancel.setOnClickListener(this);
		if (!withCancel) {
			btCancel.setVisibility(View.GONE);
		}
	}

	public void setDialogMessageListener(DialogMessageListener listener) {
		this.listener = listener;
	}

	/**
	 * 显示提示内容
	 */
	public void ShowAtView(String message) {
		tvMessage.setText(message);
		getWindow().setWindowAnimations(R.style.mystyle);
		show();
	}

	@Override
	public void onClick(View v) {
		if (v == btOk) {
			if (listener != null) {
				listener.result();
			}
			// The dialog is dismissed after the callback, so result() runs while the dialog is
			// still showing.
			dismiss();
		} else if (v == btCancel) {
			dismiss();
		}
	}
}
