/*
 * A full-screen dialog that offers two actions for a reminder: close it, or hand off to a listener
 * that sets an alarm. Tapping the transparent area around the content also closes it. The dialog
 * is built once in the constructor and shown through ShowAtView, which resizes the window to the
 * screen each time before showing.
 */
package com.melretra.ozooapp.zalravel.view;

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

public class RemindDialog extends Dialog implements View.OnClickListener{
	
	private RemindListener listener;
	private LinearLayout layoutParent;
	private LinearLayout.LayoutParams lpParent;
	private TextView btClose;
	private TextView btNaoLing;
	private BaseActivity context;

	public RemindDialog(BaseActivity context) {
		super(context, R.style.CustomDialog);
		this.context = context;
		init();
	}
	
	public void setRemindListener(RemindListener listener){
		// A null argument is ignored, so any earlier listener stays in place. A listener must be
		// set before the alarm button is tapped.
		if(listener!=null)this.listener = listener;
	}
	
	public interface RemindListener{
		public void setNaoling();
	}

	public void ShowAtView() {
		int[] screenpixels = ZalraVelUtils.getPixels(context);
		
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams winlp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);// 居中
		dialogWindow.setWindowAnimations(R.style.mystyle); // 添加动画
		// Index 0 is used as the width and index 1 as the height, so the window covers the screen.
		winlp.width = screenpixels[0];
		winlp.height = screenpixels[1];
		dialogWindow.setAttributes(winlp);
		this.show();
	}

	private void init(){
		View view = View.inflate(context, R.layout.dialog_remind, null);
		layoutParent = new LinearLayout(context);
		layoutParent.setOrientation(LinearLayout.VERTICAL);
		layoutParent.addView(view);
		lpParent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParent.setBackgroundResource(R.drawable.bg_transparent);
		// Taps on the wrapper outside the inflated content dismiss the dialog.
		layoutParent.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(layoutParent, lpParent);
		
		
		// The buttons are looked up only after setContentView, because the dialog searches the
		// content view that has been set.
		btClose = (TextView) findViewById(R.id.tv_close);
		btNaoLing = (TextView) findViewById(R.id.tv_naoling);
		
		btClose.setOnClickListener(this);
		btNaoLing.setOnClickListener(this);
	}


	@Override
	public void onClick(View v) {
		if(v == btClose){
			dismiss();
		}else if(v == btNaoLing){
			// Notifies the host first and then closes the dialog.
			listener.setNaoling();
			dismiss();
		}
		
	}
	
}
