/*
 * Draws the view's drawable as a circular image over a filled border circle, with an optional drop
 * shadow. The constructor reads styled attributes to set the border width and colour and whether a
 * shadow is used. On each draw, onDraw turns the current drawable into a bitmap and scales it to a
 * square as large as the canvas's shorter side. It then paints a border circle and, over it, a
 * smaller circle filled with that bitmap through a clamped shader. The shorter side is kept in
 * measuredSize, which the measure helpers return when the parent gives an UNSPECIFIED spec.
 */
package com.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.velnobex.callbreak.R;

@SuppressLint("AppCompatCustomView")
public class CircularImageView extends ImageView {

    /**
     * Fills the outer circle with the border colour and, once enableShadow runs, also carries the
     * shadow layer.
     */
    private Paint borderPaint;
    private Paint bitmapPaint; // the paint used to draw the bitmap (with anti-alias)
    /**
     * Border thickness in pixels; it stays 0 when the border attribute is false, so the two
     * circles then differ only by their shared 4 px inset.
     */
    private int borderWidth;
    private int measuredSize; // the smaller of the canvas width and height
    private Bitmap sourceBitmap; // the source bitmap of the image

    public CircularImageView(Context context) {
        this(context, null);
    }

    public CircularImageView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.circularImageViewStyle);
    }

    public CircularImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // An OutOfMemoryError here is swallowed, so construction finishes even if the paints or
        // attributes were not all set up.
        try {
            bitmapPaint = new Paint();
            bitmapPaint.setAntiAlias(true);

            borderPaint = new Paint();
            borderPaint.setAntiAlias(true);

            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CircularImageView, defStyle, 0);

            // attribute 0 enables the border, 1 is its color, 2 its width
            if (attributes.getBoolean(R.styleable.CircularImageView_border, true)) {
                // The default is 4 dp rounded to the nearest pixel: at density 2.0, 4 * 2 + 0.5 =
                // 8.5 truncates to 8 px.
                setBorderWidth(attributes.getDimensionPixelOffset(R.styleable.CircularImageView_border_width, (int) (4.0f * getContext().getResources().getDisplayMetrics().density + 0.5f)));
                setBorderColor(attributes.getColor(R.styleable.CircularImageView_border_color, Color.WHITE));
            }

            if (attributes.getBoolean(R.styleable.CircularImageView_shadow, false)) {
                enableShadow();
            }
            // The TypedArray must be recycled after its values are read.
            attributes.recycle();
        } catch (OutOfMemoryError e) {

        }
    }

    private int measureWidth(int widthMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec);
        int result;

        // EXACTLY and AT_MOST both take the parent's size as is; UNSPECIFIED falls back to
        // measuredSize, which is 0 until the first onDraw.
        if (mode == MeasureSpec.EXACTLY || mode == MeasureSpec.AT_MOST) {
            result = size;
        } else {
            result = measuredSize;
        }

        return result;
    }

    private int measureHeight(int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int result;

        if (mode == MeasureSpec.EXACTLY || mode == MeasureSpec.AT_MOST) {
            result = size;
        } else {
            result = measuredSize;
        }

        // Height always gets 2 extra pixels: an EXACTLY spec of 100 gives a 100 x 102 view.
        result = result + 2;
        return result;
    }

    /**
     * A BitmapDrawable's own bitmap is returned without copying. Other drawables are rasterised at
     * their intrinsic size, so one with no intrinsic size (-1) makes createBitmap throw, and
     * onDraw catches that.
     */
    public Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Create Bitmap object out of the drawable
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public void enableShadow() {
        // Before API 28, hardware acceleration does not render shadow layers on shapes, so the
        // view is moved to a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, borderPaint);
        // Blur radius 4 px, offset 2 px downward, opaque black.
        borderPaint.setShadowLayer(4.0f, 0.0f, 2.0f, 0xff_00_00_00);
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            // The bitmap and shader are rebuilt on every frame, and super.onDraw is never called,
            // so this replaces ImageView's own drawing.
            sourceBitmap = toBitmap(getDrawable());
            if (sourceBitmap != null) {

                try {
                    measuredSize = canvas.getWidth();
                    if (canvas.getHeight() < measuredSize) {
                        measuredSize = canvas.getHeight();
                    }

                    // Both sides are forced to measuredSize, so a non-square source is stretched;
                    // filtering is off.
                    Bitmap resized = Bitmap.createScaledBitmap(sourceBitmap, measuredSize, measuredSize, false);
                    BitmapShader shader = new BitmapShader(resized, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

                    bitmapPaint.setShader(shader);

                    // Worked example with measuredSize 100 and borderWidth 8: half = (100 - 16) /
                    // 2 = 42, centre (50, 50), border radius 42 + 8 - 4 = 46, image radius 42 - 4
                    // = 38. That leaves an 8 px ring, and the outer edge sits 4 px inside the
                    // canvas.
                    final int half = (measuredSize - borderWidth * 2) / 2;

                    // draw the border (outer)
                    canvas.drawCircle(half + borderWidth, half
                            + borderWidth, (measuredSize - borderWidth * 2)
                            / 2 + borderWidth - 4.0f, borderPaint);

                    // draw the image (inner)
                    canvas.drawCircle(half + borderWidth, half + borderWidth, (measuredSize - borderWidth * 2) / 2 - 4.0f, bitmapPaint);
                } catch (Exception e) {
                    // If scaling or drawing fails, the error is only logged and that frame shows
                    // no image.
                    e.printStackTrace();
                }

            }
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    public void setBorderColor(final int borderColor) {

        // borderPaint can be null only if the constructor hit OutOfMemoryError before creating it.
        if (borderPaint != null) {
            borderPaint.setColor(borderColor);
        }
        invalidate();
    }

    public void setBorderWidth(final int borderWidth) {
        this.borderWidth = borderWidth;
        // The width changes circle geometry, so a layout pass is requested before the redraw.
        requestLayout();
        invalidate();
    }

}
