/*
 * Builds a full-screen dialog that lists a doctor's visit time slots and reports the slot the user
 * taps. The constructor inflates the card layout, wraps it in a transparent layer and sets it as
 * content. ShowAtView then rebuilds one row per DoctorDateTimeEntity, sizes the window and shows
 * the dialog. Rows whose visit count is "0" are greyed and get no click handler. Any other row
 * passes its entity and strIsFree to the registered listener and dismisses, so
 * setGuahaoDialogSelectTimeListener must be called before such a row is tapped.
 */
package com.melretra.ozooapp.zalravel.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.ozooapp.zalravel.entity.DoctorDateTimeEntity;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;

import java.util.ArrayList;

/**
 * @Function:			挂号选择 医生就诊时间
 */
public class GuahaoDialogSelectTime extends Dialog {

	private BaseActivity context;
	private GuahaoDialogSelectTimeListener listener;
	/**
	 * Handed unchanged to the listener with every selection; it is public so a caller can change
	 * it before showing, and it defaults to "0".
	 */
	public String strIsFree = "0";

	private ImageButton ibtnClose;
	private LinearLayout layoutParent;
	private LinearLayout.LayoutParams lpParent;
	private LinearLayout layoutTime;

	public GuahaoDialogSelectTime(BaseActivity context) {
		super(context, R.style.CustomDialog);
		this.context = context;
		init();
	}

	/* 初始化组建 */
	private void init() {
		// The inflated card supplies the close button and layoutTime, the container that
		// ShowAtView refills with rows.
		View view = View.inflate(context, R.layout.dialog_doctor_time, null);
		ibtnClose = (ImageButton) view.findViewById(R.id.bt_close);
		layoutTime = (LinearLayout) view.findViewById(R.id.layout_docter_time);

		lpParent = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		lpParent.gravity = Gravity.CENTER;
		// The wrapper fills the window with a transparent background, and tapping it dismisses the
		// dialog, so a tap outside the card also closes it.
		layoutParent = new LinearLayout(context);
		layoutParent.setOrientation(LinearLayout.VERTICAL);
		layoutParent.addView(view, lpParent);
		layoutParent.setBackgroundResource(R.drawable.bg_transparent);

		layoutParent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		ibtnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(layoutParent, lpParent);
	}

	/**
	 * A null argument is ignored, so any listener set earlier stays in place.
	 */
	public void setGuahaoDialogSelectTimeListener(GuahaoDialogSelectTimeListener listener) {
		if (listener != null) {
			this.listener = listener;
		}
	}

	/**
	 * 显示 就诊时间 列表
	 * 
	 * @param list
	 *            就诊时间 列表
	 */
	public void ShowAtView(ArrayList<DoctorDateTimeEntity> list) {
		// With weight 1 and width 0, each of the three text columns in a row takes an equal share
		// of the width that the wrap_content icon leaves over; each row is 49dp tall after
		// conversion to pixels.
		int dpline = ZalraVelUtils.dip2px(context,1);
		int dpheight = ZalraVelUtils.dip2px(context,49);
		LayoutParams lpItem = new LayoutParams(0, dpheight, 1);
		LayoutParams lpLine = new LayoutParams(dpline, LayoutParams.MATCH_PARENT);
		lpLine.setMargins(0, 30, 0, 30);
		LayoutParams lpIcon = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lpIcon.gravity = Gravity.CENTER;
		lpIcon.setMargins(0, 0, 20, 0);
		// Clearing first means a second ShowAtView call replaces the rows instead of appending to
		// the old ones.
		layoutTime.removeAllViews();
		for (int i = 0; i < list.size(); i++) {
			// Declared final so the row's click listener can capture the entity for this position.
			final DoctorDateTimeEntity entity = list.get(i);
			LinearLayout layout = new LinearLayout(context);
			layout.setOrientation(LinearLayout.HORIZONTAL);
			TextView tvDate = new TextView(context);
			TextView tvSum = new TextView(context);
			TextView tvSub = new TextView(context);
			tvDate.setGravity(Gravity.CENTER);
			tvSum.setGravity(Gravity.CENTER);
			tvSub.setGravity(Gravity.CENTER);
			tvDate.setTextSize(16);
			tvSum.setTextSize(16);
			tvSub.setTextSize(16);
			tvDate.setText(list.get(i).getTime());
			tvSum.setText(list.get(i).getOriginalCounts());
			
			// 待诊人数为 0 时，布局为灰色
			if(list.get(i).getVisitsCounts().equals("0")){
				tvSub.setText("已约满");
				tvDate.setTextColor(0xffd9d9d9);
				tvSum.setTextColor(0xffd9d9d9);
				tvSub.setTextColor(0xffd9d9d9);
			}else{
				tvDate.setTextColor(0xff666666);
				tvSum.setTextColor(0xff666666);
				tvSub.setTextColor(0xff666666);
				tvSub.setText(list.get(i).getVisitsCounts());
				// Only rows that still have capacity get a click handler, so tapping a full row
				// does nothing.
				layout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						listener.resultSelect(entity, strIsFree);
						dismiss();
					}
				});
			}
			
			ImageView iv = new ImageView(context);
			iv.setImageResource(R.drawable.icon_more);
			
			layout.addView(tvDate, lpItem);
			layout.addView(tvSum, lpItem);
			layout.addView(tvSub, lpItem);
			layout.addView(iv, lpIcon);
			layoutTime.addView(layout);

		}

		// The window takes element 0 of getPixels as its width and element 1 as its height; the
		// attributes are applied before show() so the first display already uses them.
		int[] widthHeight = ZalraVelUtils.getPixels(context);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.mystyle); // 添加动画
		params.width = widthHeight[0];
		params.height = widthHeight[1];
		dialogWindow.setAttributes(params);
		show();
	}

	/**
	 * Callback that receives the chosen slot together with the dialog's current strIsFree value.
	 */
	public interface GuahaoDialogSelectTimeListener {
		public void resultSelect(DoctorDateTimeEntity entity,String strIsFree);
	}

}
