/*
 * Takes the gesture from its parent on touch down. It gives the gesture back when a move is mostly
 * vertical and beyond the touch slop. On touch up it reports a tap if the finger stayed within the
 * slop both ways. Every event still reaches ViewPager's own dispatch, so paging works as usual.
 */
package com.melretra.ozooapp.zalravel.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 嵌在可滚动父View里的ViewPager：横向拖动时不让父View拦截触摸，没有拖动的点击报告给OnSingleTouchListener
 */
public class ChildViewPager extends ViewPager {

	private OnSingleTouchListener onSingleTouchListener;
	private float downX, downY;
	private final int touchSlop;

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// These distances are computed before the switch. On ACTION_DOWN they measure from the
		// previous gesture's start point and are not used.
		float dx = Math.abs(ev.getX() - downX);
		float dy = Math.abs(ev.getY() - downY);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// 竖向拖动交还给父View滚动
			if (dy > touchSlop && dy > dx) {
				getParent().requestDisallowInterceptTouchEvent(false);
			}
			break;
		case MotionEvent.ACTION_UP:
			// A swipe between pages moves more than the slop horizontally, so it is not reported
			// as a tap.
			if (dx < touchSlop && dy < touchSlop && onSingleTouchListener != null) {
				onSingleTouchListener.onSingleTouch();
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	public void setOnSingleTouchListener(OnSingleTouchListener onSingleTouchListener) {
		this.onSingleTouchListener = onSingleTouchListener;
	}

	public interface OnSingleTouchListener {
		void onSingleTouch();
	}
}
