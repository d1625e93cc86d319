/*
 * Wraps a TextAppearanceFontCallback so that a retrieved typeface is first applied to one
 * TextPaint through the TextAppearance, then passed on with its fallback flag unchanged. Failures
 * are forwarded without touching the paint.
 */
package app.font;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;
import android.text.TextPaint;

public class PaintTypefaceCallback extends TextAppearanceFontCallback {
    public final TextPaint paint;
    public final TextAppearanceFontCallback callback;
    public final TextAppearance textAppearance;

    public PaintTypefaceCallback(
            TextAppearance textAppearance, TextPaint paint, TextAppearanceFontCallback callback) {
        this.textAppearance = textAppearance;
        this.paint = paint;
        this.callback = callback;
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        callback.onFontRetrievalFailed(reason);
    }

    @Override
    public void onFontRetrieved(Typeface fontTypeface, boolean isFallback) {
        // Applying before forwarding means the listener already sees the updated paint.
        textAppearance.applyTypefaceToPaint(paint, fontTypeface);
        callback.onFontRetrieved(fontTypeface, isFallback);
    }
}
