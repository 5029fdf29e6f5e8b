/*
 * Stand-in for the puzzle library's degree bar: a value between a min and a max that a horizontal
 * drag changes by one for each dp, told to its listener as it scrolls; setCurrentDegrees tells no
 * one.
 */
package com.arpee.puzz;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DegreeSeekBar extends View {

    public interface ScrollingListener {
        void onScrollStart();

        void onScroll(int currentDegrees);

        void onScrollEnd();
    }

    public int min = -45;
    public int max = 45;
    public int currentDegrees;
    public float lastX;
    public ScrollingListener listener;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DegreeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(0x21, 0x21, 0x21));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(14 * getResources().getDisplayMetrics().density);
    }

    public void setScrollingListener(ScrollingListener listener) {
        this.listener = listener;
    }

    /** Sets the range. */
    public void a(int min, int max) {
        this.min = min;
        this.max = max;
        setCurrentDegrees(currentDegrees);
    }

    public void setCurrentDegrees(int degrees) {
        currentDegrees = Math.max(min, Math.min(max, degrees));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float density = getResources().getDisplayMetrics().density;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                if (listener != null) {
                    listener.onScrollStart();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int steps = (int) ((event.getX() - lastX) / density);
                if (steps != 0) {
                    lastX += steps * density;
                    int before = currentDegrees;
                    setCurrentDegrees(currentDegrees + steps);
                    if (listener != null && currentDegrees != before) {
                        listener.onScroll(currentDegrees);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onScrollEnd();
                }
                break;
        }
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = getHeight() / 2f;
        canvas.drawLine(0, y, getWidth(), y, paint);
        float x = getWidth() * (currentDegrees - min) / (float) Math.max(1, max - min);
        canvas.drawCircle(x, y, y / 3, paint);
        canvas.drawText(String.valueOf(currentDegrees), getWidth() / 2f, y - y / 2, paint);
    }
}
