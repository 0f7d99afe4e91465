/*
 * Builds a news screen: a title bar with the user's head image, two tab labels, and a ViewPager of
 * NewsChildFragment pages that each get a "type" argument. Tab taps and page changes stay in step:
 * onClick highlights a tab and jumps the pager, while onPageSelected highlights the matching tab
 * and slides the bottom indicator line from the old page's X position to the new one. InitWidth
 * has to run before initViewpager, since the indicator positions it computes feed the animations
 * and initViewpager ends by selecting the first tab. Tapping the head image is forwarded to
 * MainActivity.handler.
 */
package com.melretra.ozooapp.zalravel.view.fragmentmain;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalravel.patient.R;
import com.melretra.app.BaseActivity;
import com.melretra.app.BaseFragment;
import com.melretra.app.BaseFragmentPagerAdapter;
import com.melretra.ozooapp.zalravel.MainActivity;
import com.melretra.ozooapp.zalravel.utils.ZalraVelUtils;
import com.melretra.ozooapp.zalravel.view.newmsg.NewsChildFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class NewMessageMainFragment extends BaseFragment implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    private TextView tvTitle;
    private ViewPager viewpager;
    private ArrayList<Fragment> views;
    private BaseFragmentPagerAdapter adapter;
    private ImageView ivHead;
    /**
     * Page the indicator currently sits at; onPageSelected reads it as the animation start and
     * then overwrites it.
     */
    private int currIndex = 0;
    private int bottomLineWidth;
    /**
     * Indicator X positions in pixels filled by InitWidth: offset is the page-0 position and
     * position_one and position_two are multiples of half the screen width; position_three is not
     * assigned there and keeps the default 0.
     */
    private int offset = 0;
    private int position_one;
    private int position_two;
    private int position_three;
    private TextView[] tables;
    private ImageView ivBottomLine;
    BaseActivity context;
    private int screenW;
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        context = getBaseActivity();
        View view = inflater
                .inflate(R.layout.fragment_news_main, null);
        tvTitle = (TextView) view.findViewById(R.id.tv_main_title_text);
        ivHead = (ImageView) view.findViewById(R.id.tv_main_title_head);
        tvTitle.setText("健康新闻");
        ivHead.setOnClickListener(this);
        // The head image is loaded only when the user has a non-empty URL, with icon_head_empty
        // passed to the activity's default image options; otherwise the layout's own image
        // remains.
        if (ZalraVelUtils.isNotEmpty(MainActivity.user.getHeadimg())) {

            ImageLoader.getInstance().displayImage(
                    MainActivity.user.getHeadimg(), ivHead,
                    context.getDefaultImageOptions(R.drawable.icon_head_empty));
        }
        viewpager = (ViewPager) view.findViewById(R.id.pager);
        // Tab index equals pager page index, which onClick, updataButton and onPageSelected all
        // rely on.
        tables = new TextView[2];
        tables[0] = (TextView) view.findViewById(R.id.tv_tables_one);
        tables[1] = (TextView) view.findViewById(R.id.tv_tables_two);
        for (int i = 0; i < tables.length; i++) {
            tables[i].setOnClickListener(this);
        }
        ivBottomLine = (ImageView) view.findViewById(R.id.iv_scoll_bar);
        InitWidth();
        initViewpager();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Same reflective reset as elsewhere: the pages live in this fragment's child fragment
        // manager, and the private field is nulled after detach; a missing or inaccessible field
        // throws a RuntimeException.
        try {
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private void initViewpager() {

        Bundle bundleOne = new Bundle();
        Bundle bundleTwo = new Bundle();
        Bundle bundleThree = new Bundle();
        Bundle bundleFour = new Bundle();
        bundleOne.putString("type", "7");
        bundleTwo.putString("type", "106");
        bundleThree.putString("type", "1");
        bundleFour.putString("type", "2");
        NewsChildFragment fragmentOne = new NewsChildFragment();
        NewsChildFragment fragmentTwo = new NewsChildFragment();
        NewsChildFragment fragmentThree = new NewsChildFragment();
        NewsChildFragment fragmentFour = new NewsChildFragment();
        fragmentOne.setArguments(bundleOne);
        fragmentTwo.setArguments(bundleTwo);
        fragmentThree.setArguments(bundleThree);
        fragmentFour.setArguments(bundleFour);
        // List order sets page order: fragmentOne (type "7") is page 0 and fragmentTwo (type
        // "106") is page 1, matching tables[0] and tables[1].
        views = new ArrayList<Fragment>();
        views.add(fragmentOne);
        views.add(fragmentTwo);
        // Pages are added through the child fragment manager, so they are nested inside this
        // fragment.
        adapter = new BaseFragmentPagerAdapter(views,getChildFragmentManager());
        viewpager.setAdapter(adapter);
        viewpager.setOnPageChangeListener(this);
        // Keeps up to two pages on each side of the current one alive, so with two pages neither
        // is destroyed when switching.
        viewpager.setOffscreenPageLimit(2);
        // Runs after the adapter is set so setCurrentItem has pages to move to; this highlights
        // the first tab at start.
        onClick(tables[0]);
    }

    private void InitWidth() {

        // Example: a 1080-pixel-wide screen gives a 540-pixel line, offset (540 - 540) / 2 = 0,
        // position_one 540 and position_two 1080.
        DisplayMetrics dm = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay()
                .getMetrics(dm);
        screenW = dm.widthPixels;
        ViewGroup.LayoutParams lp = ivBottomLine.getLayoutParams();
        lp.width = (int) (screenW / 2.0);
        ivBottomLine.setLayoutParams(lp);
        bottomLineWidth = ivBottomLine.getLayoutParams().width;

        // The int cast applies before the division by 2; with a width of 1081, 540.5 - 540 casts
        // to 0, so offset is 0.
        offset = (int) (screenW / 2.0 - bottomLineWidth) / 2;
        position_one = (int) (screenW / 2.0);
        position_two = position_one * 2;
    }

    @Override
    public void onClick(View v) {
        // The head tap posts the empty message 111111 to MainActivity's shared handler rather than
        // acting here.
        if (v == ivHead) {
            MainActivity.handler.sendEmptyMessage(111111);
        } else {
            for (int i = 0; i < tables.length; i++) {
                tables[i].setOnClickListener(this);
                if (v == tables[i]) {
                    updataButton(i);
                    // smoothScroll false jumps straight to the page; if the page actually changes,
                    // the pager then calls onPageSelected, which animates the indicator.
                    viewpager.setCurrentItem(i, false);
                }
            }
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
        // Tab highlighting follows every page change, including swipes that did not start with a
        // tab tap.
        updataButton(index);
        // Stays null when index equals currIndex or no branch matches, and then no animation runs.
        Animation animation = null;
        switch (index) {
            case 0:
                if (currIndex == 1) {
                    animation = new TranslateAnimation(position_one, 0, 0, 0);
                } else if (currIndex == 2) {
                    animation = new TranslateAnimation(position_two, 0, 0, 0);
                } else if (currIndex == 3) {
                    animation = new TranslateAnimation(position_three, 0, 0, 0);
                }
                break;
            case 1:
                if (currIndex == 0) {
                    // Example with a 1080-pixel screen: moving from page 0 to page 1 slides the
                    // line from X 0 to X 540, and going back uses the case-0 branch from 540 to 0.
                    animation = new TranslateAnimation(offset, position_one,
                            0, 0);
                } else if (currIndex == 2) {
                    animation = new TranslateAnimation(position_two,
                            position_one, 0, 0);
                } else if (currIndex == 3) {
                    animation = new TranslateAnimation(position_three,
                            position_one, 0, 0);
                }
                break;
            case 2:
                if (currIndex == 0) {
                    animation = new TranslateAnimation(offset, position_two, 0,
                            0);
                } else if (currIndex == 1) {
                    animation = new TranslateAnimation(position_one,
                            position_two, 0, 0);
                } else if (currIndex == 3) {
                    animation = new TranslateAnimation(position_three,
                            position_two, 0, 0);
                }
                break;
            case 3:
                if (currIndex == 0) {
                    animation = new TranslateAnimation(offset, position_three,
                            0, 0);
                } else if (currIndex == 1) {
                    animation = new TranslateAnimation(position_one,
                            position_three, 0, 0);
                } else if (currIndex == 2) {
                    animation = new TranslateAnimation(position_two,
                            position_three, 0, 0);
                }
                break;
        }
        // Updated before the animation starts so the next selection begins from this page's
        // position.
        currIndex = index;
        if (animation != null) {
            // setFillAfter holds the line at its end X after 300 ms, since a view animation moves
            // only the drawing and not the view's layout position.
            animation.setFillAfter(true);
            animation.setDuration(300);
            ivBottomLine.startAnimation(animation);
        }
    }

    /**
     * Deselects every tab, then selects one, so exactly one is highlighted; an index outside 0..1
     * throws ArrayIndexOutOfBoundsException.
     */
    private void updataButton(int index) {
        for (int i = 0; i < tables.length; i++) {
            tables[i].setSelected(false);
        }
        tables[index].setSelected(true);
    }
}
