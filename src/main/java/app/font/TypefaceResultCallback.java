package app.font;

import android.graphics.Typeface;

/**
 * Both outcomes report a typeface to the listener. After cancelled is set, neither one is passed
 * on.
 */
public final class TypefaceResultCallback extends g.c_2 {
    public final Typeface typeface;
    public final TypefaceListener callback;
    public boolean cancelled;

    public TypefaceResultCallback(TypefaceListener callback, Typeface typeface) {
        super(2);
        this.typeface = typeface;
        this.callback = callback;
    }

    @Override
    public void d(int reason) {
        if (!cancelled) {
            callback.onTypefaceResolved(typeface);
        }
    }

    @Override
    public void e(Typeface typeface, boolean isFallback) {
        if (!cancelled) {
            callback.onTypefaceResolved(typeface);
        }
    }

    public interface TypefaceListener {
        void onTypefaceResolved(Typeface typeface);
    }
}
