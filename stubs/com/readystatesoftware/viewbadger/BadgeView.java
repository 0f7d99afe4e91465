// Stands in for the viewbadger BadgeView: a small red count shown over the top-right corner of a view.
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class BadgeView extends TextView {

	/** Wraps a target in its parent's place so a badge can lie on top of it. */
	private static class BadgeContainer extends FrameLayout {
		BadgeContainer(Context context) {
			super(context);
		}
	}

	private final FrameLayout.LayoutParams badgeParams = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);

	/**
	 * Puts the badge, hidden, over the target. A target that already carries a badge keeps its
	 * wrapper and the old badge gives way to this one.
	 */
	public BadgeView(Context context, View target) {
		super(context);
		float dp = getResources().getDisplayMetrics().density;
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.RED);
		background.setCornerRadius(8 * dp);
		setBackground(background);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setGravity(Gravity.CENTER);
		setMinWidth((int) (16 * dp));
		setPadding((int) (5 * dp), 0, (int) (5 * dp), 0);
		setVisibility(View.GONE);

		ViewGroup parent = (ViewGroup) target.getParent();
		FrameLayout container;
		if (parent instanceof BadgeContainer) {
			container = (FrameLayout) parent;
			container.removeViews(1, container.getChildCount() - 1);
		} else {
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			parent.removeView(target);
			container = new BadgeContainer(context);
			parent.addView(container, index, params);
			container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
		container.addView(this, badgeParams);
	}

	/**
	 * Pixels between the badge and the target's right and top edges.
	 */
	public void setBadgeMargin(int horizontal, int vertical) {
		badgeParams.rightMargin = horizontal;
		badgeParams.topMargin = vertical;
		setLayoutParams(badgeParams);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
