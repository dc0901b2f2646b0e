/*
 * Draws an outline around the view's bounds, white and 2 dp wide by default. Each setter changes
 * the paint and redraws the view.
 */
package com.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class SquareProgressView extends View {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float strokeWidth;

	public SquareProgressView(Context context) {
		this(context, null);
	}

	public SquareProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		setWidthInDp(2);
	}

	public void setColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	public void setWidthInDp(int widthInDp) {
		strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthInDp,
				getResources().getDisplayMetrics());
		paint.setStrokeWidth(strokeWidth);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A stroke is centred on its path, so insetting the rectangle by half the width keeps the
		// whole line inside the view. For example, 2 dp at density 2 is 4 px, so the inset is 2 px
		// on each side.
		float half = strokeWidth / 2f;
		canvas.drawRect(half, half, getWidth() - half, getHeight() - half, paint);
	}
}
