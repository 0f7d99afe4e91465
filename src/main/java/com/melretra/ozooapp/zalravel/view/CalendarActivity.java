/*
 * Shows a weather list built from a JSON string passed in the intent extra "json". setdata takes
 * results[0] and turns its weather_data and index arrays into two lists with Gson. WeatherAdapter
 * then draws one row per weather entry, pairing it with the index entry at the same position. Pull
 * to refresh and load more finish at once with code 0 and fetch nothing; the back button finishes
 * the screen.
 */
package com.melretra.ozooapp.zalravel.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.pull.PullToRefreshLayout;

import java.util.ArrayList;

public class CalendarActivity extends BaseActivity implements PullToRefreshLayout.OnRefreshListener,View.OnClickListener{
	private PullToRefreshLayout ScollLayout;
	private ListView listview;
	private ImageButton btback;
	/**
	 * 天气预报数据
	 */
	private ArrayList<WeatherEntity>weatgerlist;
	/**
	 * 生活指数数据
	 */
	private ArrayList<IndexEntity>indexlist;
	
	
	private WeatherAdapter adapter;
	
	private JsonObject obj;
	
	private BaseActivity context;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		context = this;
		setContentView(R.layout.activity_calendar_list);
		ScollLayout = (PullToRefreshLayout)findViewById(R.id.scroll_layout);
		ScollLayout.setOnRefreshListener(this);
		listview=(ListView)findViewById(R.id.lv_scroll_listview);
		btback=(ImageButton)findViewById(R.id.ibtn_back);
		initlistener();
		
		// 解析传入的json对象并显示
		String objStr=getIntent().getStringExtra("json");
		// Without the extra, setdata never runs and no adapter is set, so the list stays empty.
		if(objStr!=null){
			obj=new JsonParser().parse(objStr).getAsJsonObject();
			setdata();
		}
	}
	
	private void setdata() {
		// Assumes results is a non-empty array and that weather_data and index exist; a missing
		// key makes get return null and the chained calls throw.
		JsonObject resultsObj=obj.get("results").getAsJsonArray().get(0).getAsJsonObject();
		JsonArray weatgerObj=resultsObj.get("weather_data").getAsJsonArray();
		JsonArray indexObj=resultsObj.get("index").getAsJsonArray();
		Gson gson=new Gson();
		
		// Gson fills each entity's fields by matching their names, such as weather and
		// temperature, to the JSON keys.
		weatgerlist=gson.fromJson(weatgerObj,new TypeToken<ArrayList<WeatherEntity>>(){}.getType());
		indexlist=gson.fromJson(indexObj,new TypeToken<ArrayList<IndexEntity>>(){}.getType());
		adapter = new WeatherAdapter();
		listview.setAdapter(adapter);
	}
	private void initlistener(){
		btback.setOnClickListener(this);
	}
	class WeatherAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// The row count follows only weatgerlist, so indexlist must have at least as many
			// entries or indexlist.get in getView throws.
			return weatgerlist.size();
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
			// A new row is inflated on every call; convertView is not reused.
			View view = View.inflate(context, R.layout.item_weather, null);
			TextView tv_temperature = (TextView) view.findViewById(R.id.tv_temperature);
			TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
			TextView tv_weather = (TextView) view.findViewById(R.id.tv_weather);
			TextView tv_week = (TextView) view.findViewById(R.id.tv_week);
			TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
			
			WeatherEntity entity=weatgerlist.get(position);
			IndexEntity index=indexlist.get(position);
			tv_temperature.setText(entity.temperature);
			tv_date.setText(entity.date);
			tv_weather.setText(entity.weather);
			tv_week.setText(entity.date);
			tv_content.setText(index.des);
			return view; 
		}
	}

	/**
	 * 天气实体
	 */
	class WeatherEntity{
		public String dayPictureUrl;
		
		public String nightPictureUrl;
		
		public String weather;
		
		public String wind;
		
		public String date;
		
		public String temperature;
	}
	
	
	/**
	 * 指数实体
	 */
	class IndexEntity{
		public String des;
		public String tipt;
		
		public String title;
		public String zs;
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		
		// Reports completion at once with 0; no data is reloaded.
		pullToRefreshLayout.refreshFinish(0);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		pullToRefreshLayout.loadmoreFinish(0);
	}

	@Override
	public void onClick(View v) {
		if(v==btback){
			finishActivity();
		}
	}
}
