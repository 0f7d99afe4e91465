/*
 * Shows a full-screen dialog listing prescriptions, each with a drug class label, its price and a
 * checkbox, and hands the selection to a listener when the buy button is tapped. The constructor
 * calls init to build the frame once. ShowAtView fills the rows and sizes the window from
 * ZalraVelUtils.getPixels. updataButton keeps the select array and the checkbox images in step.
 * Every row starts selected, but tapping any checkbox leaves only that row selected.
 */
package com.melretra.ozooapp.zalravel.view.qustion;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.ozooapp.zalravel.entity.RecIdEntity;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;

import java.util.ArrayList;

public class PrescribeDialogBy extends Dialog implements View.OnClickListener {

	// ui变量
	private LinearLayout layoutParent; // 主布局
	private LinearLayout layoutGroup; // 处方选项布局
	private TextView btByPrescribe; // 购买处方按钮
	private ImageButton[] checkbox; // 按钮选择

	// 数值变量
	private LinearLayout.LayoutParams lpParent; // 主布局参数
	/**
	 * One flag per row of the list given to ShowAtView, at the same index as checkbox; it goes to
	 * the listener as is.
	 */
	private boolean[] select; // 处方选择
	private BaseActivity context; // 上下文对象
	private PrescribeDialogByListener listener; // 购买处方监听对象

	// 构造方法
	public PrescribeDialogBy(BaseActivity context) {
		super(context, R.style.CustomDialog); // 设置对话框样式
		this.context = context;
		init();
	}

	/**
	 * A null listener is ignored and any earlier one stays; a listener has to be set before buy is
	 * tapped.
	 */
	public void setPrescribeDialogBy(PrescribeDialogByListener listener) {
		if (listener == null) {
			return;
		}
		this.listener = listener;
	}

	public interface PrescribeDialogByListener {

		public void prescribeBy(boolean[] select);

	}

	// 显示处方列表对话框
	public void ShowAtView(ArrayList<RecIdEntity> list) {
		select = new boolean[list.size()];
		checkbox = new ImageButton[list.size()];
		for (int i = 0; i < list.size(); i++) {
			// Final copy of i so each row's click listener keeps its own index.
			final int index = i;
			View view = View.inflate(context, R.layout.item_dialog_chufang,
					null);
			// Class code 1, 2 and 3 map to Western medicine, Chinese patent medicine and Chinese
			// herbal medicine; any other code is labelled Other.
			TextView name = (TextView) view.findViewById(R.id.tv_name);
			TextView price = (TextView) view.findViewById(R.id.tv_price);
			checkbox[i] = (ImageButton) view.findViewById(R.id.ibtn_checkbox);
			// 初始化数据
			if (list.get(i).getStrClass().equals("1")) {
				name.setText("西药");
			} else if (list.get(i).getStrClass().equals("2")) {
				name.setText("中成药");
			} else if (list.get(i).getStrClass().equals("3")) {
				name.setText("中草药");
			} else {
				name.setText("其他");
			}
			
			price.setText(list.get(i).getStrRecnoTotalMoney() + "元");

			// 添加数据
			checkbox[i].setImageResource(R.drawable.ibtn_checkbox_select);
			select[i] = true;
			checkbox[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					updataButton(index);
				}
			});
			layoutGroup.addView(view);
		}

		int[] pixels = ZalraVelUtils.getPixels(context);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setWindowAnimations(R.style.mystyle);
		lp.width = pixels[0]; // 宽度
		lp.height = pixels[1]; // 高度
		dialogWindow.setAttributes(lp);
		show();
	}

	// 初始化
	private void init() {
		View view = View.inflate(context, R.layout.dialog_prescribe_by, null);
		layoutParent = new LinearLayout(context);
		layoutParent.setOrientation(LinearLayout.VERTICAL);
		layoutParent.addView(view);
		lpParent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// Taps on the transparent area around the content dismiss the dialog.
		layoutParent.setBackgroundResource(R.drawable.bg_transparent); // 背景透明
		layoutParent.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		setContentView(layoutParent, lpParent);
		layoutGroup = (LinearLayout) this.findViewById(R.id.layout);
		btByPrescribe = (TextView) this.findViewById(R.id.tv_login_submit);

		// 添加按钮监听器
		btByPrescribe.setOnClickListener(this);

	}

	// 更新按钮
	private void updataButton(int index) {
		// Single choice: every flag and image is cleared, then index is set, so tapping an already
		// selected box keeps it selected.
		for (int i = 0; i < select.length; i++) {
			select[i] = false;
			checkbox[i].setImageResource(R.drawable.ibtn_checkbox_norm);
		}
		select[index] = true;
		checkbox[index].setImageResource(R.drawable.ibtn_checkbox_select);
	}

	@Override
	public void onClick(View v) {

		if (v == btByPrescribe) {
			// With no row selected the dialog stays open with a notice; otherwise the whole array
			// goes to the listener and the dialog closes.
			boolean b = false;
			for (int i = 0; i < select.length; i++) {
				if (select[i]) {
					b = true;
				}
			}
			if (!b) {
				context.showToast("请选择购买的处方");
				return;
			}
			listener.prescribeBy(select);
			dismiss();
			return;
		}

	}
}
