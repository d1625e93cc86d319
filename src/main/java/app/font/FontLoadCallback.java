package app.font;

import android.graphics.Typeface;

public class FontLoadCallback extends t.e_2.a_2 {
    public final TextAppearance textAppearance;
    public final g.c_2 callback;

    /**
     * Both results are forwarded to callback with the same reason or font.
     */
    public FontLoadCallback(TextAppearance textAppearance, g.c_2 callback) {
        this.textAppearance = textAppearance;
        this.callback = callback;
    }

    @Override
    public void c(int reason) {
        textAppearance.loadFailed = true;
        callback.d(reason);
    }

    @Override
    public void d(Typeface font) {
        // The loaded font is combined with the appearance's textStyle before it is stored and
        // passed on.
        textAppearance.typeface = Typeface.create(font, textAppearance.textStyle);
        textAppearance.loadFailed = true;
        callback.e(textAppearance.typeface, false);
    }
}
