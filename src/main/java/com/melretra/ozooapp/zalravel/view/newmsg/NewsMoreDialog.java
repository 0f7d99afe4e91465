/*
 * A full-width popup menu with share and favourite entries that passes each choice on to a
 * NewsDialogMoreListener and then closes. The inflated menu sits inside a transparent full-size
 * wrapper whose own click dismisses the dialog, so tapping outside the entries closes it.
 * ShowAtView sizes the window and places it below a given view before showing it.
 */
package com.melretra.ozooapp.zalravel.view.newmsg;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;

public class NewsMoreDialog extends Dialog implements
		View.OnClickListener {
	private BaseActivity context;
	private LinearLayout layoutParent;
	private LinearLayout.LayoutParams lpParent;
	private NewsDialogMoreListener listener;
	private LinearLayout btShare,btFav;	
	
	public void setNewsDialogMoreListener(NewsDialogMoreListener listener) {
		// A null listener is ignored and keeps any earlier one. A listener must be set before
		// either entry is clicked, because onClick calls it without a check.
		if (listener != null) {
			this.listener = listener;	
		}
		
	}
	
	public NewsMoreDialog(BaseActivity context) {
		super(context, R.style.CustomDialog);
		this.context = context;
		init();

	}
	
	public void ShowAtView(View layout){
		int[] pixelspx=ZalraVelUtils.getPixels(context);
		Window dialogWindow= getWindow();
		WindowManager.LayoutParams winlp=dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
		dialogWindow.setWindowAnimations(R.style.mystyle);
		
		int[] localtion=new int[2];
		winlp.x=0;
		layout.getLocationInWindow(localtion);
		// Example: if getPixels gives {1080, 1920} and the view's top is at 200 in the window, the
		// dialog spans the full 1080 width from y 200 down to 1920, a height of 1720.
		winlp.y=localtion[1];
		winlp.width=pixelspx[0];
		winlp.height=pixelspx[1] - localtion[1];
		
		dialogWindow.setAttributes(winlp);//需要在show之前设置
		this.show();
	}
	
	private void init() {
		View view = View.inflate(context, R.layout.dialog_news_more, null);
		layoutParent = new LinearLayout(context);
		layoutParent.setOrientation(LinearLayout.VERTICAL);
		layoutParent.addView(view);
		lpParent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layoutParent.setBackgroundResource(R.drawable.bg_transparent);
		layoutParent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NewsMoreDialog.this.dismiss();
			}
		});
		
		this.setContentView(layoutParent, lpParent);
		
		btShare=(LinearLayout)findViewById(R.id.bt_meesage_dialog_prescribe);
		btFav=(LinearLayout)findViewById(R.id.bt_meesage_dialog_question_close);

		btShare.setOnClickListener(this);
		btFav.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		if(v==btShare){
				
			listener.share();
			dismiss();
			
		}
		else if(v==btFav){
			
			listener.fav();	
			dismiss();	
			
		}
		
	}


	public interface NewsDialogMoreListener{
		
		public void share();
		public void fav();	
	
		
		
	}



}
