/*
 * A booking date picker with three WheelViews: year (this year or next), month and day. The day
 * wheel is rebuilt whenever the year or month changes, so it always has that month's length. OK
 * formats the wheel positions as yyyy-MM-dd and passes them to the listener, together with the
 * type given to ShowAtView. ShowAtView sizes the window to the width and height from
 * ZalraVelUtils.getPixels, and the transparent wrapper fills that window with the panel pinned to
 * its bottom.
 */
package com.melretra.ozooapp.zalravel.view;

import android.app.Dialog;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.widget.OnWheelChangedListener;
import com.melretra.ozooapp.zalravel.widget.WheelView;
import com.melretra.ozooapp.zalravel.widget.WheelViewAdapter;

import java.util.Calendar;

/**
 * @Function:			挂号选择 日期（年、月、日滚轮），确定后以 yyyy-MM-dd 返回
 */
public class GuahaoDialogSelectDate extends Dialog implements OnWheelChangedListener {

	private BaseActivity context;
	/**
	 * This must be set before OK is pressed, because the OK handler calls it without a null check.
	 */
	private GuahaoDialogSelectDateListener listener;
	/** ShowAtView传入，确定时原样返回 */
	private int type;
	/** 年滚轮的第一年（今年），可选今年和明年 */
	private int minYear;

	private WheelView wvYear, wvMonth, wvDay;

	public GuahaoDialogSelectDate(BaseActivity context) {
		super(context, R.style.CustomDialog);
		this.context = context;
		init();
	}

	/* 初始化组建 */
	private void init() {
		View view = View.inflate(context, R.layout.dialog_select_date, null);
		wvYear = (WheelView) view.findViewById(R.id.wv_year);
		wvMonth = (WheelView) view.findViewById(R.id.wv_month);
		wvDay = (WheelView) view.findViewById(R.id.wv_day);

		// 默认选中今天
		Calendar today = Calendar.getInstance();
		minYear = today.get(Calendar.YEAR);
		wvYear.setViewAdapter(new NumberAdapter(minYear, minYear + 1, "年"));
		wvMonth.setViewAdapter(new NumberAdapter(1, 12, "月"));
		// Calendar months are 0-based, the same as the month wheel's item index. For example,
		// month value 2 selects item 2, which shows 3月.
		wvMonth.setCurrentItem(today.get(Calendar.MONTH));
		// The day wheel must be built before its position is set. setCurrentItem ignores any index
		// beyond the current item count, and with no items yet it would reject every index.
		updateDays();
		// Days are 1-based and items are 0-based. The 31st becomes item 30.
		wvDay.setCurrentItem(today.get(Calendar.DAY_OF_MONTH) - 1);
		// Listeners are added only after the initial positions are set, so those calls do not
		// trigger extra updateDays runs. The day wheel has no listener because its position never
		// changes the day count.
		wvYear.addChangingListener(this);
		wvMonth.addChangingListener(this);

		// 点内容以外的地方关闭，不回调
		LinearLayout layoutParent = new LinearLayout(context);
		layoutParent.setGravity(Gravity.BOTTOM);
		layoutParent.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layoutParent.setBackgroundResource(R.drawable.bg_transparent);
		layoutParent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		view.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		view.findViewById(R.id.bt_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Year index 1, month index 2 and day index 8 give the year after minYear with
				// -03-09.
				String time = String.format("%04d-%02d-%02d", minYear + wvYear.getCurrentItem(),
						wvMonth.getCurrentItem() + 1, wvDay.getCurrentItem() + 1);
				listener.dateSelect(type, time);
				dismiss();
			}
		});
		setContentView(layoutParent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** 日滚轮的天数跟着所选年月变，超出的日移到月末 */
	private void updateDays() {
		Calendar c = Calendar.getInstance();
		// Setting day 1 explicitly keeps the month from rolling over, which could happen for a
		// 30-day month if the day were left at 31.
		c.set(minYear + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
		// This counts leap years, so February gives 28 or 29.
		int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		// Replacing the adapter reloads the wheel. A selected day past the new length ends on the
		// last day; for example, item 30 becomes item 29 for a 30-day month.
		wvDay.setViewAdapter(new NumberAdapter(1, days, "日"));
		if (wvDay.getCurrentItem() > days - 1) {
			wvDay.setCurrentItem(days - 1);
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// This fires for both year and month changes; the year only changes the count for
		// February.
		updateDays();
	}

	/**
	 * A null argument is ignored and the previous listener stays.
	 */
	public void setGuahaoDialogSelectDateListener(GuahaoDialogSelectDateListener listener) {
		if (listener != null) {
			this.listener = listener;
		}
	}

	/**
	 * 显示日期选择
	 * 
	 * @param type
	 *            选择结果回调时原样带回
	 */
	public void ShowAtView(int type) {
		this.type = type;
		int[] widthHeight = ZalraVelUtils.getPixels(context);
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.mystyle); // 添加动画
		// The first entry of getPixels is used as the width and the second as the height.
		params.width = widthHeight[0];
		params.height = widthHeight[1];
		dialogWindow.setAttributes(params);
		show();
	}

	/** 从min到max的数字加单位，如“5月” */
	private class NumberAdapter implements WheelViewAdapter {
		private int min, max;
		private String unit;

		NumberAdapter(int min, int max, String unit) {
			this.min = min;
			this.max = max;
			this.unit = unit;
		}

		@Override
		public int getItemsCount() {
			// The range is inclusive. 1 to 12 gives 12 items, and this year to next gives 2.
			return max - min + 1;
		}

		@Override
		public View getItem(int index, View convertView, ViewGroup parent) {
			TextView tv = (TextView) getEmptyItem(convertView, parent);
			// Index 0 shows min, so the year wheel's index equals the number of years after
			// minYear, which the OK handler relies on.
			tv.setText((min + index) + unit);
			return tv;
		}

		@Override
		public View getEmptyItem(View convertView, ViewGroup parent) {
			// WheelView.loadItems passes a null convertView, so a new TextView is created for each
			// item.
			TextView tv = convertView != null ? (TextView) convertView : new TextView(context);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(18);
			tv.setTextColor(0xff333333);
			return tv;
		}

		// 范围固定不变，天数变化时换新的adapter，无需通知
		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
		}
	}

	public interface GuahaoDialogSelectDateListener {
		public void dateSelect(int type, String time);
	}

}
