/*
 * Hosts a two-tab screen whose ViewPager holds a ShengQuHuoDongFragment page and a
 * MingYichuZhenFragment page. Tab taps move the pager, and page swipes update the tab highlight
 * through updataButton. The city button opens DialogEditInfoActivity with cityArr. Its 1-based
 * result selects an id from ShequID or ChuZhenID, and only the fragment on the current page is set
 * to that id and reloaded. The city label starts at "广州" or at the first stored Location's city.
 */
package com.melretra.ozooapp.zalravel.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseFragmentPagerAdapter;
import com.melretra.ozooapp.zalravel.Location;
import com.melretra.ozooapp.zalravel.LocationDao;

import java.util.ArrayList;
import java.util.List;

public class GushengYixunListActivity extends BaseActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {

	private BaseActivity mContext;
	private ImageButton mBtback;
	private TextView mTbales[];

	private ViewPager mViewpager;
	private BaseFragmentPagerAdapter mViewpagerAdapter;
	private ArrayList<Fragment> mViews;
	private String mCity = "广州";
	private TextView mBtCity;
	/**
	 * The three arrays are parallel; a returned index abc reads entry abc-1 of each, so abc 2
	 * gives ShequID "117" and ChuZhenID "125".
	 */
	String cityArr[] = { "北京示例中心", "深圳示例一院", "深圳示例二院", "深圳示例三院", "广州示例院" }; // 城市数组
	String ShequID[] = { "116", "117", "117", "117", "115" }; // 社区活动id
	String ChuZhenID[] = { "121", "125", "124", "120", "119" }; // 出诊id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_yixun_more);

		mTbales = new TextView[2];
		mTbales[0] = (TextView) findViewById(R.id.tv_guahao_table_left);
		mTbales[1] = (TextView) findViewById(R.id.tv_guahao_table_right);
		mBtback = (ImageButton) findViewById(R.id.ibtn_back);
		mViewpager = (ViewPager) findViewById(R.id.pager_guahao);
		mBtCity = (TextView) findViewById(R.id.tv_select_city);

		mBtCity.setOnClickListener(this);
		LocationDao mDao = new LocationDao(mContext);
		List<Location> mLocationList = mDao.listAll();
		// Only the first stored location is used; with no stored rows the label keeps its layout
		// text and mCity stays "广州".
		if (mLocationList.size() > 0) {
			mCity = mLocationList.get(0).getCity();
			mBtCity.setText(mCity);
		}
		setlistener();
		initViewPager();

		// Simulates a tap on the first tab to highlight it and move the pager to page 0; it needs
		// setlistener and initViewPager to have run first because onClick uses mViewpager.
		onClick(mTbales[0]);
	}

	private void initViewPager() {
		mViews = new ArrayList<Fragment>();
		// Page order must match the tab order in mTbales and the index-based casts in
		// onActivityResult.
		mViews.add(new ShengQuHuoDongFragment());
		mViews.add(new MingYichuZhenFragment());
		mViewpagerAdapter = new BaseFragmentPagerAdapter(mViews,
				getSupportFragmentManager());
		mViewpager.setAdapter(mViewpagerAdapter);
		mViewpager.setOnPageChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == mBtback) {
			finishActivity();
		} else if (v == mBtCity) {
			Intent smsdialog = new Intent(mContext, DialogEditInfoActivity.class);
			smsdialog.putExtra("type", cityArr);
			// Request code 19 is the only case that onActivityResult handles.
			startActivityForResult(smsdialog, 19);
			overridePendingTransition(R.anim.scoll_top_start,
					R.anim.scoll_top_end);
		} else {
			for (int i = 0; i < mTbales.length; i++) {
				if (v == mTbales[i]) {
					updataButton(i);
					mViewpager.setCurrentItem(i);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 0, the canceled result, returns before data is read.
		if (resultCode == 0)
			return;
		switch (requestCode) {

		case 19: {
			// Worked example: abc 5 sets type 115 on the first page or 119 on the second, and the
			// label becomes "广州".
			int abc = data.getExtras().getInt("type");
			// Only the fragment on the visible page gets the new id; the other page keeps its
			// previous type until a later selection is made while it is shown.
			if (mViewpager.getCurrentItem() == 0) {
				ShengQuHuoDongFragment vie = (ShengQuHuoDongFragment) mViews.get(0);
				vie.type = Integer.parseInt(ShequID[abc - 1]);
				vie.getdata();
			} else if (mViewpager.getCurrentItem() == 1) {
				MingYichuZhenFragment vie = (MingYichuZhenFragment) mViews.get(1);
				vie.type = Integer.parseInt(ChuZhenID[abc - 1]);
				vie.getdata();
			}
			// The label comes from the index alone; indices 2 to 4 all show "深圳".
			if (abc == 1) {
				mBtCity.setText("北京");
			} else if (abc == 2) {
				mBtCity.setText("深圳");
			} else if (abc == 3) {
				mBtCity.setText("深圳");
			} else if (abc == 4) {
				mBtCity.setText("深圳");
			} else if (abc == 5) {
				mBtCity.setText("广州");
			}
		}
			break;
		default:
			break;
		}
	}

	// 修改按钮的选中状态
	private void updataButton(int type) {
		// All tabs are cleared first so exactly one tab remains selected.
		for (int i = 0; i < mTbales.length; i++) {
			mTbales[i].setSelected(false);
		}
		mTbales[type].setSelected(true);
	}

	// 设置监听
	private void setlistener() {
		mBtback.setOnClickListener(this);
		for (int i = 0; i < mTbales.length; i++) {
			mTbales[i].setOnClickListener(this);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int index) {
		// Keeps the tab highlight in step when the page changes by swiping.
		updataButton(index);

	}

}
