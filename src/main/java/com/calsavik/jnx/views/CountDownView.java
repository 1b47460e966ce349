/*
 * Counts down in whole seconds: setmCountdownTime sets both the remaining and total time, and
 * startCountdown posts a tick that lowers the count once a second. onDraw draws a grey full ring,
 * a red arc for the remaining share and the time as mm:ss. The listener hears start, finish at
 * zero and taps on the view.
 */
package com.calsavik.jnx.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.calsavik.jnx.R;

/**
 * 圆形倒计时: the ring shrinks once a second and the remaining time is drawn in the middle.
 */
public class CountDownView extends View {

    /**
     * 剩余秒数
     */
    public int mCountdownTime;
    /**
     * The seconds last given to setmCountdownTime, used as the arc's full length; while zero no
     * arc is drawn.
     */
    private int totalTime;

    private final Paint ringPaint;
    private final Paint arcPaint;
    private final Paint textPaint;
    private final RectF rectF = new RectF();
    private OnCountDownListener listener;

    /**
     * Re-posts itself only while time remains, so finish is reported once, on the tick that
     * reaches zero.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            mCountdownTime--;
            invalidate();
            if (mCountdownTime <= 0) {
                mCountdownTime = 0;
                if (listener != null) listener.finish();
            } else {
                postDelayed(this, 1000);
            }
        }
    };

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setColor(getResources().getColor(R.color.gray_c));
        // Copies the ring's stroke style and width so the arc lies exactly over the ring; only the
        // colour differs.
        arcPaint = new Paint(ringPaint);
        arcPaint.setColor(getResources().getColor(R.color.btn_red));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * density);
        textPaint.setColor(getResources().getColor(R.color.gray_3));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick();
            }
        });
    }

    public void setmCountdownTime(int mCountdownTime) {
        this.mCountdownTime = mCountdownTime;
        this.totalTime = mCountdownTime;
        invalidate();
    }

    /**
     * Restarts from mCountdownTime; a running countdown is dropped first.
     */
    public void startCountdown() {
        removeCallbacks(tick);
        if (listener != null) listener.start();
        // A count of zero or less finishes at once, right after start has been reported.
        if (mCountdownTime <= 0) {
            mCountdownTime = 0;
            invalidate();
            if (listener != null) listener.finish();
            return;
        }
        postDelayed(tick, 1000);
    }

    public void setOnCountDownListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending tick so counting stops when the view leaves the window;
        // startCountdown must be called again to resume.
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke width keeps the whole stroke inside the view.
        float half = ringPaint.getStrokeWidth() / 2;
        rectF.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(rectF, 0, 360, false, ringPaint);
        if (totalTime > 0) {
            // Starts at the top (-90) and sweeps clockwise: 30 of 60 seconds left draws a half
            // ring.
            canvas.drawArc(rectF, -90, 360f * mCountdownTime / totalTime, false, arcPaint);
        }
        // 125 seconds shows as "02:05".
        String text = String.format("%02d:%02d", mCountdownTime / 60, mCountdownTime % 60);
        // Moving the baseline by half of ascent plus descent puts the text's vertical middle on
        // the view's centre.
        float y = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, getWidth() / 2f, y, textPaint);
    }

    public interface OnCountDownListener {
        void start();

        void finish();

        void onClick();
    }
}
