/*
 * Full-screen dialog asking whether to end a registration. init wraps the inflated layout in a
 * vertical LinearLayout that fills the window, and a tap on that backdrop dismisses the dialog.
 * Close only dismisses; confirm calls the listener's finishGuahao and then dismisses. Callers
 * construct it, set a listener, then call ShowAtView.
 */
package com.melretra.ozooapp.zalravel.view.guahao;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;

/**
 * 结束挂号对话框
 */
public class GuahaoDialogFinish extends Dialog implements View.OnClickListener {

	private BaseActivity context;
	// 结束挂号
	private TextView btFinishGuahao;
	// 关闭
	private TextView btClose;
	// 布局
	private LinearLayout layoutParent;
	/**
	 * Makes the wrapper fill the dialog window in both directions.
	 */
	private LinearLayout.LayoutParams lpParent;

	public interface GuahaoDialogFinishListener {
		/**
		 * 结束挂号
		 */
		public void finishGuahao();

	}

	// 接口实例
	private GuahaoDialogFinishListener listener;

	public GuahaoDialogFinish(BaseActivity context) {
		super(context, R.style.CustomDialog);
		this.context = context;
		init();
	}

	/**
	 * 添加监听事件
	 * 
	 * @param listener
	 */
	public void setGuahaoDialogFinishListener(GuahaoDialogFinishListener listener) {
		// A null argument is ignored and the earlier listener is kept; a listener must be set
		// before confirm is tapped.
		if (listener != null) {
			this.listener = listener;
		}
	}

	/**
	 * 全屏居中显示
	 */
	public void ShowAtView() {
		int[] pixels = ZalraVelUtils.getPixels(context);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.mystyle);
		// Index 0 of getPixels is used as the width and index 1 as the height, so the dialog
		// covers the whole screen.
		lp.width = pixels[0];
		lp.height = pixels[1];
		dialogWindow.setAttributes(lp);
		// Size, gravity and animation are applied to the window before show() so it opens at full
		// size.
		show();
	}

	/**
	 * 初始化
	 */
	private void init() {
		View decorView = View.inflate(context, R.layout.dialog_guahao_finish, null);
		layoutParent = new LinearLayout(context);
		layoutParent.setOrientation(LinearLayout.VERTICAL);
		layoutParent.addView(decorView);
		lpParent = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParent.setBackgroundResource(R.drawable.bg_transparent);
		// Clicks on child views that have their own listeners are consumed there and do not reach
		// this backdrop handler.
		layoutParent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(layoutParent, lpParent);

		// Dialog.findViewById works only after setContentView, so these lookups must stay below
		// it.
		btClose=(TextView) findViewById(R.id.tv_close);
		btFinishGuahao=(TextView) findViewById(R.id.tv_ok);
		btClose.setOnClickListener(this);
		btFinishGuahao.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v==btClose) {
			dismiss();
		}else if(v==btFinishGuahao){
			// The callback runs before dismiss, while the dialog is still showing.
			listener.finishGuahao();
			this.dismiss();
		}
	}
}
