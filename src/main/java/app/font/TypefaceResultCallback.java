/*
 * Forwards a font-retrieval result to a TypefaceListener. A success passes on the retrieved
 * typeface, and a failure passes on the one given at construction. Setting cancelled keeps either
 * from reaching the listener.
 */
package app.font;

import android.graphics.Typeface;

import com.google.android.material.resources.TextAppearanceFontCallback;

public final class TypefaceResultCallback extends TextAppearanceFontCallback {
    public final Typeface typeface;
    public final TypefaceListener callback;
    public boolean cancelled;

    public TypefaceResultCallback(TypefaceListener callback, Typeface typeface) {
        this.typeface = typeface;
        this.callback = callback;
    }

    @Override
    public void onFontRetrievalFailed(int reason) {
        if (!cancelled) {
            callback.onTypefaceResolved(typeface);
        }
    }

    @Override
    public void onFontRetrieved(Typeface typeface, boolean isFallback) {
        // The fallback flag is ignored, so a fallback face reaches the listener just like a loaded
        // one.
        if (!cancelled) {
            callback.onTypefaceResolved(typeface);
        }
    }

    public interface TypefaceListener {
        void onTypefaceResolved(Typeface typeface);
    }
}
