/*
 * Draws its image clipped to a rounded rectangle over the whole view; the constructor fixes the
 * corner radius, and each onDraw rebuilds the clip path from the current size before the normal
 * ImageView drawing.
 */
package com.melretra.app;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片
 */
public class CornerImageView extends ImageView {

	private final Path path = new Path();
	private final RectF rect = new RectF();
	/** 圆角半径 */
	private float radius;

	public CornerImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CornerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Converts 6 dp to pixels, e.g. 12 px at density 2.
		radius = 6 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The path must be reset first; otherwise each frame would append another rectangle to the
		// same path.
		path.reset();
		rect.set(0, 0, getWidth(), getHeight());
		path.addRoundRect(rect, radius, radius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}
