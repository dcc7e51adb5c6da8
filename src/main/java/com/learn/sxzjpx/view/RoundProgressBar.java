/*
 * Draws a light grey ring sized from the view's shorter side, then paints the share progress / max
 * of it as an arc starting at the top. Each setter stores its value without checks and calls
 * invalidate, so the next onDraw repaints.
 */
package com.learn.sxzjpx.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条: a grey ring with the share done (progress / max) drawn over it clockwise from the top.
 */
public class RoundProgressBar extends View {
    /**
     * Both drawings share this paint: its style is set to stroke once, and its width and colour
     * are reset on every draw.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int max = 100;
    private int progress;

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // For a 200 x 100 view the stroke is 10 and the radius is 50 - 5 = 45, so the ring's outer
        // edge meets the shorter side.
        float stroke = Math.min(getWidth(), getHeight()) / 10f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - stroke / 2;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        paint.setStrokeWidth(stroke);
        //底环
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, radius, paint);
        //进度
        if (max > 0) {
            // This is only reached when max is above zero, so the division below never divides by
            // zero.
            paint.setColor(Color.rgb(0x2b, 0x8c, 0xe8));
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // 360f makes the division float: progress 25 of max 100 sweeps 90 degrees, clockwise
            // from -90, which is the top.
            canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        }
    }
}
