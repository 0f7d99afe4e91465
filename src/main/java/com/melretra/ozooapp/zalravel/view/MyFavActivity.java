/*
 * Shows a three-tab favourites screen: a ViewPager holds three fragments, three TextViews act as
 * tabs, and an indicator line slides under the tabs. Tapping a tab or swiping a page both go
 * through updataButton, so the highlighted tab follows the page. onPageSelected stores
 * currentIndex, and onPageScrolled uses it to pick the formula for the line's left margin. The
 * line's width is set only after layout, in a posted runnable, to one page-th of its measured
 * width.
 */
package com.melretra.ozooapp.zalravel.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseFragmentPagerAdapter;

import java.util.ArrayList;

public class MyFavActivity extends BaseActivity implements OnClickListener, OnPageChangeListener {
	private BaseActivity context;
	private ArrayList<Fragment> views;							//存放各页fragment的集合
	private BaseFragmentPagerAdapter adapter;					//viewpager和fragment结合的适配器
	private ViewPager viewpager;								//viewpager
	private TextView tables[];									//存放按钮的数组
	private ImageView mTabLine;									//用来存放tab中内部短线
	private ImageButton btBack;									//返回btn
	//用来跟随tab变化图片的坐标和宽度的数据
	private int itemW;
	/**
	 * Last selected page; onPageScrolled combines it with the scroll position to choose a formula.
	 */
	private int currentIndex;
	private int screenWidth;
	/**
	 * Left margin the indicator had in the layout, used only while scrolling away from page 0.
	 */
	private int offset;
	/**
	 * Number of tabs, used to divide both the indicator width and the screen width.
	 */
	private int page = 3;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_my_fav);
        setview();
        setlistener();
        // Selects the first tab and page at startup.
        onClick(tables[0]);
    }
    //设置监听器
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
        context.getWindow().getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        // Posting delays this until after layout, so getWidth gives the real width rather than 0;
        // for example, 900 pixels gives itemW 300.
        mTabLine.post(new Runnable() {
            @Override
            public void run() {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
                itemW = mTabLine.getWidth()/page;
                lp.width = itemW;
                offset = lp.leftMargin;
                mTabLine.setLayoutParams(lp);
            }
        });
        views = new ArrayList<Fragment>();
        
        Bundle bundleOne=new Bundle();
        Bundle bundleTwo=new Bundle();
        Bundle bundleThree=new Bundle();
        // Each news fragment reads its collecttype argument from its Bundle.
        bundleOne.putInt("collecttype", 3);
        bundleTwo.putInt("collecttype", 2);
        bundleThree.putInt("collecttype", 1);
        FavNewsFragment FavNewsFragmentOne=new FavNewsFragment();
        FavNewsFragment FavNewsFragmentTwo=new FavNewsFragment();
        FavNewsFragment FavNewsFragmentThree=new FavNewsFragment();
        FavNewsFragmentOne.setArguments(bundleOne);
        FavNewsFragmentTwo.setArguments(bundleTwo);
        FavNewsFragmentThree.setArguments(bundleThree);
        
        // Pager positions 0, 1 and 2 match tables[0] to tables[2].
        views.add(FavNewsFragmentOne);
        // The middle page is a FavQuestionFragment created with no arguments.
        views.add(new FavQuestionFragment());
        views.add(FavNewsFragmentThree);
        
        adapter = new BaseFragmentPagerAdapter(views, getSupportFragmentManager());
        viewpager.setAdapter(adapter);
        viewpager.setOnPageChangeListener(this);
	}

	@Override
	public void onClick(View v) {
		if(v == btBack){
			finishActivity();
		}
		// The tapped tab's index is both highlighted and used as the pager position.
		for (int i = 0; i < tables.length; i++) {
			tables[i].setOnClickListener(this);
			if (v == tables[i]) {
				updataButton(i);
				viewpager.setCurrentItem(i);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {}
//tabline处理:
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Margin is the scroll fraction times one tab width plus currentIndex tabs; with
		// screenWidth 1080 and page 3 a tab is 360, so currentIndex 1, position 1 and offset 0.5
		// give 180 + 360 = 540.
		if (currentIndex == 0 && position == 0) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine.getLayoutParams();
			lp.leftMargin = (int) (positionOffset * itemW + offset + currentIndex * (screenWidth / page));
			mTabLine.setLayoutParams(lp);

		} else if (currentIndex == 1 && position == 0) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine
					.getLayoutParams();
			// Swiping back from page 1 to page 0: position is 0, so the line moves left from 360
			// by (1 - offset) * itemW.
			lp.leftMargin = (int) (-(1 - positionOffset) * itemW + currentIndex * (screenWidth / page));
			mTabLine.setLayoutParams(lp);

		} else if (currentIndex == 1 && position == 1) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine
					.getLayoutParams();
			lp.leftMargin = (int) (positionOffset * ((screenWidth * 1.0) / page) + currentIndex
					* (screenWidth / page));
			mTabLine.setLayoutParams(lp);

		} else if (currentIndex == 2 && position == 1) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine
					.getLayoutParams();
			lp.leftMargin = (int) (-(1 - positionOffset) * ((screenWidth * 1.0) / page) + currentIndex
					* (screenWidth / page));
			mTabLine.setLayoutParams(lp);

		} else if (currentIndex == 2 && position == 2) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine
					.getLayoutParams();
			lp.leftMargin = (int) (positionOffset * ((screenWidth * 1.0) / page) + currentIndex
					* (screenWidth / page));
			mTabLine.setLayoutParams(lp);

		} else if (currentIndex == 3 && position == 2) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mTabLine
					.getLayoutParams();
			lp.leftMargin = (int) (-(1 - positionOffset)
					* ((screenWidth * 1.0) / page) + currentIndex
					* (screenWidth / page));
			mTabLine.setLayoutParams(lp);

		}

	}

	@Override
	public void onPageSelected(int index) {
		updataButton(index);
		// Updated after the highlight, so scroll callbacks that follow measure from the newly
		// selected page.
		currentIndex = index;//当前页面的下标;
	}
	//跟换选中的tab按钮
	private void updataButton(int index) {
		for (int i = 0; i < tables.length; i++) {
			tables[i].setSelected(false);
		}
		tables[index].setSelected(true);
	}
}
