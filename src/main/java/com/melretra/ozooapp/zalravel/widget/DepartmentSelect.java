/*
 * Shows a full-width dialog, placed under a given view, with two lists: hospitals from HosList and
 * the departments of whichever hospital was last tapped. Tapping a hospital row marks it selected
 * and builds a new HospitalAdapter that keeps only the departments whose strmecid equals that
 * hospital's mecid. Tapping a department passes its mecid and name to the DepartmentSelectListener
 * and closes the dialog. A tap on the transparent parent layout also closes it. Callers construct
 * the dialog, set the listener, then call ShowAtView.
 */
package com.melretra.ozooapp.zalravel.widget;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.ozooapp.zalravel.entity.DepartmentEntity;
import com.melretra.ozooapp.zalravel.entity.HospitalEntity;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;

import java.util.ArrayList;

public class DepartmentSelect extends Dialog {

	private ListView lvCity, lvHospital;
	private LinearLayout.LayoutParams lpParent;
	private LinearLayout layoutParent;

	private BaseActivity context;

	private ArrayList<HospitalEntity> HosList;
	private ArrayList<DepartmentEntity> departmentList;

	private HospitalAdapter hospitaladapter;
	private ProvinceAdapter cityadapter;

	private DepartmentSelectListener listener;

	public DepartmentSelect(BaseActivity context,
			ArrayList<HospitalEntity> HosList,
			ArrayList<DepartmentEntity> departmentList) {
		super(context, R.style.CustomDialog);
		this.context = context;
		this.HosList = HosList;
		this.departmentList = departmentList;
		// init runs only after both lists are stored, because ProvinceAdapter sizes its arrays
		// from HosList when it is built.
		init();
	}

	public void setDepartmentSelectListener(DepartmentSelectListener listener) {
		// A null argument is ignored and the earlier listener stays in place.
		if (listener != null) {
			this.listener = listener;
		}
	}

	/**
	 * Sets the window from its top-left corner: x is 0, y is the anchor's top in its window, width
	 * is pixels[0], and height is pixels[1] less that top. For example, pixels {1080, 1920} with
	 * the anchor top at 300 gives a window at y 300 sized 1080 by 1620.
	 */
	public void ShowAtView(View layout) {
		int[] pixels = ZalraVelUtils.getPixels(context);
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams winlp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.TOP | Gravity.LEFT);
		dialogWindow.setWindowAnimations(R.style.mystyle);
		int[] location = new int[2];
		winlp.x = 0;
		// getLocationInWindow fills location with the anchor's x and y; only y is used.
		layout.getLocationInWindow(location);
		winlp.y = location[1];
		winlp.width = pixels[0];
		winlp.height = pixels[1] - location[1];
		dialogWindow.setAttributes(winlp);
		show();
	}

	private void init() {
		// The inflated view is wrapped in a full-size transparent LinearLayout, so a tap that
		// reaches that layout closes the dialog.
		View view = View.inflate(context, R.layout.dialog_chufang_mould, null);
		lvCity = (ListView) view.findViewById(R.id.lv_city);
		lvHospital = (ListView) view.findViewById(R.id.lv_hospitail);
		lpParent = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		lpParent.gravity = Gravity.CENTER;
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
		setContentView(layoutParent, lpParent);
		// Only the hospital list gets an adapter here; the department list stays empty until a
		// hospital row is tapped.
		cityadapter = new ProvinceAdapter();
		lvCity.setAdapter(cityadapter);
	}

	/**
	 * Lists the departments of one hospital, copied from departmentList in its order when the
	 * adapter is built.
	 */
	class HospitalAdapter extends BaseAdapter {

		private ArrayList<DepartmentEntity> SelectList;

		public HospitalAdapter(String Mecid) {
			SelectList = new ArrayList<DepartmentEntity>();
			for (int i = 0; i < departmentList.size(); i++) {
				// equals is called on each entry's strmecid, so every department in the list needs
				// a non-null strmecid.
				if (departmentList.get(i).strmecid.equals(Mecid)) {
					SelectList.add(departmentList.get(i));
				}
			}
		}

		@Override
		public int getCount() {
			return SelectList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call builds a new TextView and does not reuse convertView.
			TextView tv = new TextView(context);
			final DepartmentEntity entity = SelectList.get(position);
			tv.setText(entity.strdepartment);
			tv.setTextSize(16);
			tv.setPadding(0, 30, 0, 30);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(0xff000000);
			tv.setBackgroundColor(0xfff1f1f1);
			tv.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Sends the tapped department's mecid and name to the listener, then closes
					// the dialog.
					listener.DepartmentSelect(entity.strmecid,
							entity.strdepartment);
					dismiss();
				}
			});
			return tv;
		}

	}

	/**
	 * Builds one clickable row per hospital, holding the short name and an arrow icon, and keeps
	 * one selection flag per row.
	 */
	class ProvinceAdapter extends BaseAdapter {

		private LinearLayout.LayoutParams tVlp;
		private LinearLayout.LayoutParams iVlp;

		private LinearLayout[] items;

		private boolean[] isSelected;

		/**
		 * These params are shared by every row: the text has weight 1 and takes the free width,
		 * and the icon wraps its content with a 20-pixel right margin.
		 */
		public ProvinceAdapter() {
			tVlp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT, 1);
			iVlp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			iVlp.gravity = Gravity.CENTER;
			iVlp.setMargins(0, 0, 20, 0);
			// one row and selection flag per hospital
			items = new LinearLayout[HosList.size()];
			isSelected = new boolean[HosList.size()];
		}

		@Override
		public int getCount() {

			return HosList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// The row is rebuilt on every call and stored in items at its position.
			items[position] = new LinearLayout(context);
			items[position].setOrientation(LinearLayout.HORIZONTAL);
			items[position].setClickable(true);
			// The background follows isSelected, so after updataButton calls notifyDataSetChanged
			// only the tapped row shows the pressed color.
			if (isSelected[position]) {
				items[position]
						.setBackgroundResource(R.color.select_hospital_city_background_press);
			} else {
				items[position]
						.setBackgroundResource(R.color.select_hospital_city_background_norm);
			}
			TextView tv = new TextView(context);
			final HospitalEntity hos = HosList.get(position);
			tv.setText(hos.getMecnameAB());
			tv.setTextSize(16);
			tv.setClickable(false);
			tv.setPadding(0, 30, 0, 30);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(0xff000000);
			tv.setBackgroundColor(Color.TRANSPARENT);
			ImageView iv = new ImageView(context);
			iv.setImageResource(R.drawable.icon_more);
			iv.setClickable(false);
			items[position].addView(tv, tVlp);
			items[position].addView(iv, iVlp);
			items[position].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The row is highlighted first, then the department list gets a new adapter
					// filtered by this hospital's mecid.
					updataButton(position);
					hospitaladapter = new HospitalAdapter(hos.getMecid());
					lvHospital.setAdapter(hospitaladapter);
				}
			});

			return items[position];
		}

		/**
		 * Clears every flag and sets only index, then redraws the rows. For example, with three
		 * hospitals, tapping index 1 leaves {false, true, false}.
		 */
		private void updataButton(int index) {
			for (int i = 0; i < isSelected.length; i++) {
				isSelected[i] = false;
			}
			isSelected[index] = true;
			notifyDataSetChanged();
		}

	}

	public interface DepartmentSelectListener {
		public void DepartmentSelect(String mecid, String department);
	}
}
