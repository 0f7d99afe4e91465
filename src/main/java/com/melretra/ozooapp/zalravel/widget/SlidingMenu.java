/*
 * A horizontal scroll view that uses its scroll position as the menu state. scrollX 0 shows the
 * whole menu, and scrollX equal to the menu width shows only the content. onMeasure sizes the menu
 * to three quarters of this view's width and the content to the full width. onLayout places the
 * view according to isOpen, and on release or cancel it animates to the nearer end. toggle flips
 * the state.
 */
package com.melretra.ozooapp.zalravel.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

/**
 * 左侧滑动菜单：唯一的子View是横向LinearLayout，依次放菜单和内容。菜单占屏宽的一部分，开始时收起
 */
public class SlidingMenu extends HorizontalScrollView {

	private static final float MENU_FRACTION = 0.75f;

	private int mMenuWidth;
	private boolean isOpen;

	public SlidingMenu(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setHorizontalScrollBarEnabled(false);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int screenWidth = MeasureSpec.getSize(widthMeasureSpec);
		// This expects exactly one child wrapping the menu and then the content.
		ViewGroup wrapper = (ViewGroup) getChildAt(0);
		View menu = wrapper.getChildAt(0);
		View content = wrapper.getChildAt(1);
		// A 1080 px wide view gives an 810 px menu, so the closed state is scrollX 810.
		mMenuWidth = (int) (screenWidth * MENU_FRACTION);
		menu.getLayoutParams().width = mMenuWidth;
		content.getLayoutParams().width = screenWidth;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// 尺寸变化（包括首次布局）后按开合状态摆放，首次为收起
		if (changed) {
			scrollTo(isOpen ? 0 : mMenuWidth, 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			// 拖过一半就打开，否则收起
			if (getScrollX() < mMenuWidth / 2) {
				openMenu();
			} else {
				closeMenu();
			}
			// The event is consumed here without calling the superclass, so HorizontalScrollView's
			// own fling does not compete with the animation.
			return true;
		}
		return super.onTouchEvent(ev);
	}

	private void openMenu() {
		isOpen = true;
		slideTo(0);
	}

	private void closeMenu() {
		isOpen = false;
		slideTo(mMenuWidth);
	}

	private void slideTo(int x) {
		ObjectAnimator animator = ObjectAnimator.ofInt(this, "scrollX", x).setDuration(250);
		// Auto-cancel stops a slide still running on scrollX when a new one starts.
		animator.setAutoCancel(true);
		animator.start();
	}

	/**
	 * 打开或关闭菜单
	 */
	public void toggle() {
		if (isOpen) {
			closeMenu();
		} else {
			openMenu();
		}
	}
}
