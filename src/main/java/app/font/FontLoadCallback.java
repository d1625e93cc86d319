/*
 * Adapts a ResourcesCompat font callback to a TextAppearanceFontCallback. On success it restyles
 * the font with the appearance's text style, stores it in the shared TextAppearance and forwards
 * it as not a fallback. On failure it marks the appearance and forwards the reason.
 */
package app.font;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.resources.TextAppearanceFontCallback;

public class FontLoadCallback extends ResourcesCompat.FontCallback {
    public final TextAppearance textAppearance;
    public final TextAppearanceFontCallback callback;

    public FontLoadCallback(TextAppearance textAppearance, TextAppearanceFontCallback callback) {
        this.textAppearance = textAppearance;
        this.callback = callback;
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        textAppearance.loadFailed = true;
        callback.onFontRetrievalFailed(reason);
    }

    @Override
    public void onFontRetrieved(Typeface font) {
        textAppearance.typeface = Typeface.create(font, textAppearance.textStyle);
        // Setting loadFailed after a success too makes later fetchFont calls skip loading and
        // report the stored typeface at once.
        textAppearance.loadFailed = true;
        callback.onFontRetrieved(textAppearance.typeface, false);
    }
}
