/*
 * Tells PullToRefreshLayout whether the list is at an edge: pull down when the first item shows
 * with its top uncut, and pull up when the last item shows with its bottom inside the view.
 */
package com.melretra.app.pull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 放在PullToRefreshLayout里的ListView：滚到顶部可下拉，滚到底部可上拉，空列表两者都可以
 */
public class PullableListView extends ListView implements Pullable {

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean canPullDown() {
		if (getCount() == 0) {
			return true;
		}
		View first = getChildAt(0);
		return getFirstVisiblePosition() == 0 && first != null && first.getTop() >= 0;
	}

	@Override
	public boolean canPullUp() {
		if (getCount() == 0) {
			return true;
		}
		// Child indexes count only visible rows, so the last visible position minus the first
		// gives the last child's index, e.g. 12 - 8 = 4.
		View last = getChildAt(getLastVisiblePosition() - getFirstVisiblePosition());
		return getLastVisiblePosition() == getCount() - 1 && last != null && last.getBottom() <= getMeasuredHeight();
	}
}
