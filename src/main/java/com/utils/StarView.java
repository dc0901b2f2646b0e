package com.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;

public class StarView extends View
{
	Paint paint;

	Bitmap bitmap;
	Point startPoint = new Point();

	protected Path path;

	int steps = 50;
	int delay = 0;
	int step = 0;

	long startTime = 0;

	int width, height;
	public Handler handler;
	int curveOffset;

	public StarView(Context context, Point start_point, int width, int height)
	{
		super(context);
		this.startPoint = start_point;
		this.width = width;
		this.height = height;

		initPaint();
	}

	private void initPaint()
	{
		paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	protected void dispatchDraw(Canvas canvas)
	{
		super.dispatchDraw(canvas);
		if(handler == null)
		{
			handler = new Handler();
			handler.post(new Runnable() 
			{
				@Override
				public void run() 
				{

					path = new Path();
					// Calculate end point of flight path
					Point endPoint = new Point((int) (width / 2.5), (140 * height / 1280));

					Point controlPoint0 = new Point( startPoint.x + curveOffset, startPoint.y / 2);
					Point controlPoint1 = new Point( startPoint.x - curveOffset, controlPoint0.y);

					path.moveTo(startPoint.x, startPoint.y);

					path.cubicTo(controlPoint0.x, controlPoint0.y, controlPoint1.x,
							controlPoint1.y, endPoint.x, endPoint.y);

				}
			});
		}
		Matrix matrix = new Matrix();
		PathMeasure measure = new PathMeasure(path, false);
		float length = measure.getLength();

		float step_size = length / steps;

		if (step > steps)
		{
			step = 0;
		} 
		else
		{
			measure.getMatrix(step * step_size, matrix,
					PathMeasure.POSITION_MATRIX_FLAG | PathMeasure.TANGENT_MATRIX_FLAG);
			canvas.drawBitmap(bitmap, matrix, null);
			step++;
			this.invalidate();
		}

		

	}

	
}
