/*
 * A custom view that shows an adapter's items as a vertical wheel, with the current item drawn
 * between two lines in a view five items high. setViewAdapter loads every item's View up front and
 * listens for data changes. A drag past the touch slop moves an offset that steps currentItem each
 * time it passes half an item. A tap without a drag reports the item under the finger. Changes to
 * currentItem, whether from code or a drag, go to the changing listeners.
 */
package com.melretra.ozooapp.zalravel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：显示当前项和上下各两项，上下拖动切换，点击报告被点的项
 */
public class WheelView extends View {

	private static final int VISIBLE_ITEMS = 5;

	private WheelViewAdapter viewAdapter;
	private int currentItem;
	/** 拖动中未满一项的偏移 */
	private int scrollingOffset;
	/**
	 * This is 40 dp in pixels. At density 3 it gives 120 px per item and a 600 px wheel.
	 */
	private final int itemHeight;
	private final int touchSlop;
	/**
	 * downY anchors the slop check, and lastY gives each move's delta.
	 */
	private float lastY, downY;
	private boolean isScrolling;
	private final Paint linePaint = new Paint();
	private final List<View> items = new ArrayList<View>();

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

	private final DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			loadItems();
		}

		@Override
		public void onInvalidated() {
			loadItems();
		}
	};

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		linePaint.setColor(0xff2e9b5f);
		linePaint.setStrokeWidth(2);
	}

	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		// Unhooks the old adapter so its notifications no longer reload this wheel.
		if (this.viewAdapter != null) {
			this.viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		this.viewAdapter = viewAdapter;
		if (viewAdapter != null) {
			viewAdapter.registerDataSetObserver(dataObserver);
		}
		loadItems();
	}

	/** 取出全部项的View，当前项超出新的项数时移到最后一项 */
	private void loadItems() {
		items.clear();
		int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
		for (int i = 0; i < count; i++) {
			// Views are created without reuse or a parent, one for each item.
			items.add(viewAdapter.getItem(i, null, null));
		}
		// Any pending drag offset is dropped because the items under it changed.
		scrollingOffset = 0;
		if (currentItem >= count && count > 0) {
			// This path notifies the changing listeners. For example, going from 31 days to 30
			// moves the day wheel from item 30 to 29 and reports it.
			setCurrentItem(count - 1);
		}
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void setCurrentItem(int index) {
		// Out-of-range and unchanged indexes are ignored without notifying anyone. With no items,
		// every index is rejected.
		if (index < 0 || index >= items.size() || index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		invalidate();
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	public void removeClickingListener(OnWheelClickedListener listener) {
		clickingListeners.remove(listener);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int centerTop = (getHeight() - itemHeight) / 2;
		// One extra item is drawn on each side, so a neighbour sliding in during a drag is already
		// drawn. That covers currentItem-3 to currentItem+3.
		for (int i = currentItem - VISIBLE_ITEMS / 2 - 1; i <= currentItem + VISIBLE_ITEMS / 2 + 1; i++) {
			if (i < 0 || i >= items.size()) {
				continue;
			}
			View item = items.get(i);
			// Items are never attached to a parent, so each is measured and laid out here before
			// drawing.
			item.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
			item.layout(0, 0, width, itemHeight);
			canvas.save();
			// With centerTop 240 and height 120, item currentItem+1 at offset -30 is drawn at 330.
			canvas.translate(0, centerTop + (i - currentItem) * itemHeight + scrollingOffset);
			item.draw(canvas);
			canvas.restore();
		}
		// 选中框的上下两条线
		canvas.drawLine(0, centerTop, width, centerTop, linePaint);
		canvas.drawLine(0, centerTop + itemHeight, width, centerTop + itemHeight, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// An empty wheel still consumes touches but does nothing with them.
		if (items.isEmpty()) {
			return true;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = lastY = event.getY();
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag starts only once the finger moves past the slop from the down point, so small
			// jitters stay a tap.
			if (!isScrolling && Math.abs(event.getY() - downY) > touchSlop) {
				isScrolling = true;
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingStarted(this);
				}
			}
			if (isScrolling) {
				scrollBy((int) (event.getY() - lastY));
			}
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (isScrolling) {
				isScrolling = false;
				// On release the partial offset is dropped, which snaps to the current item
				// without animation.
				scrollingOffset = 0;
				invalidate();
				for (OnWheelScrollListener listener : scrollingListeners) {
					listener.onScrollingFinished(this);
				}
			} else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
				// 点击位置相对中间项的项数
				int shift = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
				int index = currentItem + shift;
				if (index >= 0 && index < items.size()) {
					for (OnWheelClickedListener listener : clickingListeners) {
						listener.onItemClicked(this, index);
					}
				}
			}
			break;
		}
		return true;
	}

	/** 偏移超过半项就换到相邻一项，首尾项不能再越过 */
	private void scrollBy(int dy) {
		scrollingOffset += dy;
		int index = currentItem;
		// A downward drag (positive offset) steps to earlier items. With item height 120, offset
		// 70 becomes the previous index with offset -50.
		while (scrollingOffset > itemHeight / 2 && index > 0) {
			index--;
			scrollingOffset -= itemHeight;
		}
		while (scrollingOffset < -itemHeight / 2 && index < items.size() - 1) {
			index++;
			scrollingOffset += itemHeight;
		}
		// At the first or last item the loops stop, so clamping to half an item keeps the wheel
		// from being pulled past its ends.
		scrollingOffset = Math.max(-itemHeight / 2, Math.min(itemHeight / 2, scrollingOffset));
		// Listeners fire as the drag crosses each half-item boundary, not only on release.
		setCurrentItem(index);
		invalidate();
	}
}
