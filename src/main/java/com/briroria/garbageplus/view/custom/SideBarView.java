/*
 * Draws the letters in equal rows down the view and turns touches into a row index. onTouchEvent
 * maps y to a row, stores it in chosen and calls the listener only when the row changes. onDraw
 * then colours the chosen row.
 */
package com.briroria.garbageplus.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** The A to Z bar beside the city list: touching a letter tells the listener. */
public class SideBarView extends View {
    public interface Listener {
        void onTouchingLetterChanged(String letter);
    }

    public static final String[] LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".split("");

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Listener listener;
    public int chosen = -1;

    public SideBarView(Context context) {
        this(context, null);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchingLetterChangedListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each row is the view height divided by the entry count. The baseline sits at 0.8 of the
        // row, so the text stays inside it.
        float height = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.parseColor("#2E7D32") : Color.parseColor("#757575"));
            canvas.drawText(LETTERS[i], getWidth() / 2f, height * i + height * 0.8f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scales y as a fraction of the height by the entry count: a 520 px bar with 26 entries
        // and y = 45 gives 2.25, which is row 2. The clamp puts drags above or below the bar on
        // the first or last row.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        // Lifting or cancelling clears the highlight without calling the listener, so the next
        // press on the same letter reports it again.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            chosen = -1;
        } else if (index != chosen) {
            chosen = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        invalidate();
        // Returning true claims the gesture, so move events keep arriving after the down.
        return true;
    }
}
