/*
 * Shows a full-window dialog that picks a hospital in two steps, first a city and then a hospital
 * in that city. The city list copies MainActivity.hospitals and keeps the first entry for each
 * city name. Tapping a city highlights it, stores its city code and fills the second list with
 * every hospital that has the same city name. Tapping a hospital passes its mecid, short name and
 * the stored city code to the registered listener, then dismisses the dialog. Tapping the area
 * around the lists also dismisses it.
 */
package com.melretra.ozooapp.zalravel.view;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.ozooapp.zalravel.MainActivity;
import com.melretra.ozooapp.zalravel.entity.HospitalEntity;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;

import java.util.ArrayList;

public class GuahaoDialogSelectHos extends Dialog{
	private LinearLayout.LayoutParams lpParent;
	private LinearLayout layoutParent;
	private ListView lvCity,lvHospital;
	private BaseActivity context;
	ArrayList<HospitalEntity> city;
	private CityAdapter cityadapter;
	private HospitalAdapter hospitaladapter;
	/**
	 * Written when a city row is tapped and read when a hospital row is tapped, so a hospital can
	 * only be chosen after a city.
	 */
	private String cotyCode;
	private GuahaoHosSelectListener listener;
	public GuahaoDialogSelectHos(BaseActivity context) {
		super(context, R.style.CustomDialog);
		this.context = context;
		init();
	}
	
	/**
	 * A null argument is ignored and leaves any earlier listener in place.
	 */
	public void setGuahaoHosSelectListener(GuahaoHosSelectListener listener){
		if(listener!=null) this.listener = listener;
	}
	
	/**
	 * Sizes the window from ZalraVelUtils.getPixels, using index 0 as the width and index 1 as the
	 * height, then centres it and shows it.
	 */
	public void ShowAtView(){	
		int[] p = ZalraVelUtils.getPixels(context);
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setWindowAnimations(R.style.mystyle);
		lp.width = p[0];
		lp.height =p[1];
		dialogWindow.setAttributes(lp);
		show();
	}
	private void init() {
		View view = View.inflate(context, R.layout.activity_select_hospital, null);
		lvCity = (ListView) view.findViewById(R.id.lv_city);
		lvHospital=(ListView) view.findViewById(R.id.lv_hospitail);
		lpParent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		lpParent.gravity =Gravity.CENTER;
		layoutParent = new LinearLayout(context);
		layoutParent.setOrientation(LinearLayout.VERTICAL);
		layoutParent.addView(view, lpParent);
		layoutParent.setBackgroundResource(R.drawable.bg_transparent);
		// Clicks that reach the outer wrapper, and not a list row, dismiss the dialog.
		layoutParent.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(layoutParent,lpParent);
		
		// keep one entry per city
		city =  new ArrayList<HospitalEntity>(MainActivity.hospitals);
		for(int i =0;i < city.size();++i) {
			for(int j =i+1;j < city.size();++j) {
				if(city.get(i).getStrCityName().equals(city.get(j).getStrCityName())) {
					city.remove(city.get(j));
					j--;
				}
			}
		}
		cityadapter = new CityAdapter();
		lvCity.setAdapter(cityadapter);
	}
	
	class CityAdapter extends BaseAdapter{
		private LinearLayout.LayoutParams tVlp;
		private LinearLayout.LayoutParams iVlp;
		private LinearLayout[] items;
		private boolean[] isSelected;
		public CityAdapter(){
			tVlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
			iVlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			iVlp.gravity = Gravity.CENTER;
			iVlp.setMargins(0, 0, 20, 0);
			// Both arrays are sized once from the deduplicated list, so the list must not change
			// size after this adapter is created.
			items = new LinearLayout[city.size()];
			isSelected = new boolean[city.size()];
		}
		
		@Override
		public int getCount() {
			return city.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A fresh row is built on every call and convertView is not reused; the background
			// comes from isSelected, so redraws keep the highlight.
			items[position] = new LinearLayout(context);
			items[position].setOrientation(LinearLayout.HORIZONTAL);
			items[position].setClickable(true);
			
			if(isSelected[position]) {
				items[position].setBackgroundResource(R.color.select_hospital_city_background_press);
			}else {
				items[position].setBackgroundResource(R.color.select_hospital_city_background_norm);
			}
			
			TextView tv = new TextView(context);
			tv.setText(city.get(position).getStrCityName());
			tv.setTextSize(16);
			tv.setClickable(false);
			tv.setPadding(0, 30, 0, 30);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Color.BLACK);
			tv.setBackgroundColor(Color.TRANSPARENT);
			
			ImageView iv = new ImageView(context);
			iv.setImageResource(R.drawable.icon_more);
			iv.setClickable(false);
			
			items[position].addView(tv,tVlp);
			items[position].addView(iv,iVlp);
			
			items[position].setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// Stores the city code before building the hospital list, so any hospital tap
					// afterwards reports this city.
					cotyCode = city.get(position).getStrCity();
					updataButton(position);
					hospitaladapter = new HospitalAdapter(city.get(position));
					lvHospital.setAdapter(hospitaladapter);
				}
			});
			return items[position];
		}
		
		/**
		 * Clears every flag and sets only the tapped index, so at most one city is highlighted;
		 * notifyDataSetChanged redraws the rows with the new backgrounds.
		 */
		private void updataButton(int index){
			for(int i =0;i < isSelected.length;++i){
				isSelected[i] = false;
			}
			isSelected[index] = true;
			notifyDataSetChanged();
		}
	}
	public interface GuahaoHosSelectListener{
		public void hosSelect(String mecID,String hospitalName,String cityCode);
	}
	
	class HospitalAdapter extends BaseAdapter{
		private ArrayList<HospitalEntity> list;
		/**
		 * Matches on the city name, not on the city code, and keeps the order of
		 * MainActivity.hospitals.
		 */
		public HospitalAdapter(HospitalEntity en){
			list = new ArrayList<HospitalEntity>();
			for(int j =0;j < MainActivity.hospitals.size();++j) {
				if(en.getStrCityName().equals(MainActivity.hospitals.get(j).getStrCityName())) {
					list.add(MainActivity.hospitals.get(j));
				}
			}			
		}
		
		@Override
		public int getCount() {
			return list.size();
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			TextView tv = new TextView(context);
			tv.setText(list.get(position).getMecnameAB());
			tv.setTextSize(16);
			tv.setPadding(0, 30, 0, 30);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(Color.BLACK);
			tv.setBackgroundColor(0xfff1f1f1);
			tv.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					// Sends this row's mecid and short name together with the code stored by the
					// last city tap, then closes the dialog.
					listener.hosSelect(list.get(position).getMecid(),list.get(position).getMecnameAB(), cotyCode);
					dismiss();
				}
			});
			return tv;
		}
		
	}
}
