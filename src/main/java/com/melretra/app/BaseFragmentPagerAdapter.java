/*
 * Feeds a ViewPager from a list of fragments: a position indexes the list directly and the page
 * count is the list's current size.
 */
package com.melretra.app;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Fragment 翻页适配器
 * <p>
 * 直接使用传入的列表，之后往列表里加的 Fragment 在 notifyDataSetChanged 后显示
 * </p>
 */
public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

  /**
   * Held by reference, not copied, so fragments the caller adds to its list later appear here.
   */
  private List<Fragment> fragments;

  public BaseFragmentPagerAdapter(List<Fragment> fragments, FragmentManager fm) {
    super(fm);
    this.fragments = fragments;
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

  @Override
  public int getCount() {
    return fragments.size();
  }
}
