/*
 * Shows three order fragments in a ViewPager under three tab labels, with an indicator line that
 * slides under the labels. A tab click selects the label and moves the pager. A swipe reaches
 * onPageSelected, which selects the label and records currentIndex. onPageScrolled moves the line
 * by changing its left margin. The indicator width itemW and base margin offset are measured only
 * after layout, in a posted Runnable.
 */
package com.melretra.ozooapp.zalravel.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseFragmentPagerAdapter;
import com.melretra.ozooapp.zalravel.view.guahao.GuahaoWaitVisitFragment;
import com.melretra.ozooapp.zalravel.view.qustion.PrescribeListFragment;

import java.util.ArrayList;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener ,ViewPager.OnPageChangeListener {
	
	private ImageButton btBack;
	private ViewPager viewpager;
	private TextView[] tables;
	/**
	 * Number of tabs, used as the divisor for both the indicator width and the per-tab step.
	 */
	private int page = 3;
	private ArrayList<Fragment> views;
	private BaseActivity context;
	private int screenWidth; // 屏幕宽度
	private ImageView mTabLine;
	private int currentIndex; 
	private int itemW;
	/**
	 * The indicator's left margin as laid out, used as the starting point for tab 0.
	 */
	private int offset;
	private BaseFragmentPagerAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.activity_my_order);
		setview();
		setlistener();		
		// Marks the first label as selected at start. The pager is already on page 0.
		onClick(tables[0]);	
	}

	private void setlistener() {
		btBack.setOnClickListener(this);
		for(int i=0;i<tables.length;i++){
			tables[i].setOnClickListener(this);
		}
	}

	private void setview() {
		btBack = (ImageButton) findViewById(R.id.ibtn_back);
		tables = new TextView[3];
		tables[0] = (TextView) findViewById(R.id.tv_new_main_table_one);
		tables[1] = (TextView) findViewById(R.id.tv_new_main_table_two);
		tables[2] = (TextView) findViewById(R.id.tv_new_main_table_three);
		viewpager = (ViewPager) findViewById(R.id.pager_new_main);
		mTabLine = (ImageView) findViewById(R.id.iv_scoll_bar);
		DisplayMetrics outMetrics = new DisplayMetrics();
		context.getWindow().getWindowManager().getDefaultDisplay()
				.getMetrics(outMetrics);
		screenWidth = outMetrics.widthPixels;
		// Posted so the width is read after layout; read earlier, getWidth would still give 0.
		mTabLine.post(new Runnable() {

			@Override
			public void run() {
				LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine
						.getLayoutParams();
				// An indicator 1080 px wide gives itemW = 1080 / 3 = 360, the width of one tab.
				itemW = mTabLine.getWidth() / page;
				lp.width = itemW;
				offset = lp.leftMargin;
				mTabLine.setLayoutParams(lp);
			}
		});
		views = new ArrayList<Fragment>();
		views.add(new GuahaoWaitVisitFragment());
		views.add(new PrescribeListFragment());
		views.add(new HeartOrderFragment());
		adapter =new BaseFragmentPagerAdapter(views, getSupportFragmentManager());
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(this);

	}

	/**
	 * A tab click selects its label and moves the pager. When the page changes, onPageSelected
	 * updates currentIndex.
	 */
	@Override
	public void onClick(View v) {
		if (v == btBack) {
			finishActivity();
		}
		for(int i=0;i<tables.length;i++){
			tables[i].setOnClickListener(this);
			if(v==tables[i]){
				updataButton(i);
				viewpager.setCurrentItem(i);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	/**
	 * Each branch pairs the settled tab with the page being scrolled, and sets leftMargin to the
	 * tab's start plus or minus the swipe fraction. On a 1080 px screen with itemW 360 and offset
	 * 0, currentIndex 0 at positionOffset 0.5 gives 180. Swiping back from tab 1 at positionOffset
	 * 0.5 gives -(1-0.5)*360 + 1*360 = 180.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if (currentIndex == 0 && position == 0) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine
					.getLayoutParams();
			lp.leftMargin = (int) (itemW * positionOffset + offset + currentIndex
					* (screenWidth / page));
			mTabLine.setLayoutParams(lp);
		} else if (currentIndex == 1 && position == 0) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine
					.getLayoutParams();
			lp.leftMargin = (int) (0 - (1 - positionOffset) * itemW + currentIndex
					* (screenWidth / page));
			mTabLine.setLayoutParams(lp);
		}
		if (currentIndex == 1 && position == 1) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine
					.getLayoutParams();
			// screenWidth * 1.0 keeps this product in floating point, while screenWidth / page is
			// integer division: 1080 / 3 = 360.
			lp.leftMargin = (int) (screenWidth * 1.0 / page * positionOffset + currentIndex
					* (screenWidth / page));
			mTabLine.setLayoutParams(lp);
		} else if (currentIndex == 2 && position == 1) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine
					.getLayoutParams();
			lp.leftMargin = (int) (0 - (1 - positionOffset)
					* (screenWidth * 1.0 / page) + currentIndex
					* (screenWidth / page));
			mTabLine.setLayoutParams(lp);
		}
		if (currentIndex == 2 && position == 2) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine
					.getLayoutParams();
			lp.leftMargin = (int) (screenWidth * 1.0 / page * positionOffset + currentIndex
					* (screenWidth / page));
			mTabLine.setLayoutParams(lp);
		} else if (currentIndex == 3 && position == 2) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine
					.getLayoutParams();
			lp.leftMargin = (int) (0 - (1 - positionOffset)
					* (screenWidth * 1.0 / page) + currentIndex
					* (screenWidth / page));
			mTabLine.setLayoutParams(lp);
		}
		
		
		
	}

	@Override
	public void onPageSelected(int index) {
		updataButton(index);
		// Stored after the label is updated; onPageScrolled reads it to choose which formula moves
		// the line.
		currentIndex = index;
		
	}
	
	/**
	 * Clears every label, then selects one, so exactly one tab looks active. index must be 0 to 2.
	 */
	private void updataButton(int index){
		for(int i =0;i<tables.length;i++){
			tables[i].setSelected(false);		
		}
		tables[index].setSelected(true);
	}

}
