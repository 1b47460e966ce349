/*
 * Draws a circular outline, 2 dp wide, over the image in the colour given to setBorderColor.
 */
package com.calsavik.jnx.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像的边框, 颜色由 setBorderColor 设置 (透明则不画)
 */
public class ImageViewBorder extends ImageView {

    private int borderColor = Color.TRANSPARENT;
    private final Paint paint;

    public ImageViewBorder(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setBorderColor(int color) {
        borderColor = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any colour with zero alpha, the transparent default included, draws no border.
        if (Color.alpha(borderColor) == 0) {
            return;
        }
        paint.setColor(borderColor);
        // The radius is shortened by half the stroke so the outline stays inside the view: a 100
        // px view with a 4 px stroke gives radius 48.
        float radius = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth() / 2;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
    }
}
