package app.font;

import android.graphics.Typeface;
import android.text.TextPaint;

/**
 * Keeps the paint in step with asynchronous font results and then forwards them.
 */
public class PaintTypefaceCallback extends g.c_2 {
    public final TextPaint paint;
    public final g.c_2 callback;
    public final TextAppearance textAppearance;

    public PaintTypefaceCallback(
            TextAppearance textAppearance, TextPaint paint, g.c_2 callback) {
        super(2);
        this.textAppearance = textAppearance;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public void d(int reason) {
        callback.d(reason);
    }

    @Override
    public void e(Typeface fontTypeface, boolean isFallback) {
        // The paint is updated before forwarding, so the downstream callback sees the final paint.
        textAppearance.applyTypefaceToPaint(paint, fontTypeface);
        callback.e(fontTypeface, isFallback);
    }
}
