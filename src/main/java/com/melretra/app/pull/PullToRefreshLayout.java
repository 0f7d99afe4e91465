/*
 * Container that lets its first child from the layout be dragged down to refresh or up to load
 * more, with a text header and footer that it adds itself. dispatchTouchEvent turns finger
 * movement into pullDownY or pullUpY and moves between the state constants; onLayout then shifts
 * the header, content and footer by their sum. Releasing past one bar height calls the listener,
 * which must later call refreshFinish or loadmoreFinish so the result shows and the bar collapses
 * one second later.
 */
package com.melretra.app.pull;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的容器：布局里只放内容View（实现Pullable），头部和底部在代码里生成
 */
public class PullToRefreshLayout extends RelativeLayout {

	public static final int SUCCEED = 0;
	public static final int FAIL = 1;

	private static final int INIT = 0;
	private static final int RELEASE_TO_REFRESH = 1;
	private static final int REFRESHING = 2;
	private static final int RELEASE_TO_LOAD = 3;
	private static final int LOADING = 4;
	private static final int DONE = 5;

	private int state = INIT;
	private OnRefreshListener mListener;
	private View contentView;
	private TextView headView, footView;
	/** 头部、底部高度，也是触发刷新或加载要拉的距离 */
	private int barHeight;
	/** 下拉距离（>=0）和上拉距离（<=0） */
	private float pullDownY, pullUpY;
	private float lastY;

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Read before the bars are added, so index 0 is the child from XML and not a bar.
		contentView = getChildAt(0);
		barHeight = (int) (50 * getResources().getDisplayMetrics().density);
		headView = newBar();
		footView = newBar();
		setState(INIT);
	}

	private TextView newBar() {
		TextView tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.GRAY);
		addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
		return tv;
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	private void setState(int to) {
		state = to;
		switch (to) {
		case INIT:
			headView.setText("下拉刷新");
			footView.setText("上拉加载更多");
			break;
		case RELEASE_TO_REFRESH:
			headView.setText("释放立即刷新");
			break;
		case REFRESHING:
			headView.setText("正在刷新…");
			break;
		case RELEASE_TO_LOAD:
			footView.setText("释放立即加载");
			break;
		case LOADING:
			footView.setText("正在加载…");
			break;
		}
	}

	/**
	 * 结束刷新，显示结果一秒后收起头部；不在刷新中时什么也不做
	 * 
	 * @param refreshResult
	 *            SUCCEED 或 FAIL
	 */
	public void refreshFinish(int refreshResult) {
		if (state != REFRESHING) {
			return;
		}
		headView.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
		finish();
	}

	/**
	 * 结束加载，显示结果一秒后收起底部；不在加载中时什么也不做
	 * 
	 * @param loadResult
	 *            SUCCEED 或 FAIL
	 */
	public void loadmoreFinish(int loadResult) {
		if (state != LOADING) {
			return;
		}
		footView.setText(loadResult == SUCCEED ? "加载成功" : "加载失败");
		finish();
	}

	private void finish() {
		// DONE blocks new drags and releases until the delayed reset returns the state to INIT.
		state = DONE;
		postDelayed(new Runnable() {
			@Override
			public void run() {
				pullDownY = 0;
				pullUpY = 0;
				setState(INIT);
				requestLayout();
			}
		}, 1000);
	}

	private boolean canPullDown() {
		return contentView instanceof Pullable && ((Pullable) contentView).canPullDown();
	}

	private boolean canPullUp() {
		return contentView instanceof Pullable && ((Pullable) contentView).canPullUp();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// 拉动距离取手指移动的一半，显得有阻力
			float dy = (ev.getY() - lastY) / 2;
			lastY = ev.getY();
			// While refreshing, loading or showing a result, the bars stay where they are and the
			// touch passes to the content unchanged.
			if (state != INIT && state != RELEASE_TO_REFRESH && state != RELEASE_TO_LOAD) {
				break;
			}
			// A pull that is already under way keeps its direction, even when the finger moves
			// back, until it returns to zero. A new pull down starts only when no pull up is open
			// and the content is at its top.
			if (pullDownY > 0 || (pullUpY == 0 && dy > 0 && canPullDown())) {
				pullDownY = Math.max(0, pullDownY + dy);
				// For example, with barHeight 150, a 400 px finger move gives pullDownY 200, and
				// the header switches to release to refresh.
				setState(pullDownY >= barHeight ? RELEASE_TO_REFRESH : INIT);
			} else if (pullUpY < 0 || (dy < 0 && canPullUp())) {
				pullUpY = Math.min(0, pullUpY + dy);
				setState(-pullUpY >= barHeight ? RELEASE_TO_LOAD : INIT);
			} else {
				break;
			}
			requestLayout();
			// 拉动时内容View不再跟着滚动，也不触发点击
			ev.setAction(MotionEvent.ACTION_CANCEL);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (state == RELEASE_TO_REFRESH && mListener != null) {
				pullDownY = barHeight;
				setState(REFRESHING);
				mListener.onRefresh(this);
			} else if (state == RELEASE_TO_LOAD && mListener != null) {
				pullUpY = -barHeight;
				setState(LOADING);
				mListener.onLoadMore(this);
			} else if (state != REFRESHING && state != LOADING && state != DONE) {
				pullDownY = 0;
				pullUpY = 0;
				setState(INIT);
			}
			requestLayout();
			break;
		}
		super.dispatchTouchEvent(ev);
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (contentView == null) {
			return;
		}
		// pullDownY is never negative, pullUpY is never positive and at most one of them is
		// nonzero, so offset equals the current drag.
		int offset = (int) (pullDownY + pullUpY);
		int width = getMeasuredWidth();
		int height = contentView.getMeasuredHeight();
		// The header sits just above the content and the footer just below it, so at offset 0 the
		// header lies above the top edge.
		headView.layout(0, offset - barHeight, width, offset);
		contentView.layout(0, offset, width, offset + height);
		footView.layout(0, offset + height, width, offset + height + barHeight);
	}

	public interface OnRefreshListener {
		/** 刷新操作 */
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		/** 加载操作 */
		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}
}
