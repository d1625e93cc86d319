/*
 * Robolectric tests with native graphics of TextAppearance, loaded from the Material button text
 * style, as it sets up a TextPaint: synthetic bold when the typeface lacks the bold the style asks
 * for, the size and letter spacing from the style, and a synchronous callback with the fallback
 * typeface when the style names no font resource.
 */
package app.font;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.TypedValue;

import org.robolectric.RuntimeEnvironment;

import com.google.android.material.R;
import com.google.android.material.resources.TextAppearanceFontCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextAppearanceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void boldStyleOnAPlainTypefaceIsFakedOnThePaint() {
        context.setTheme(R.style.Theme_MaterialComponents_Light);
        TextAppearance appearance = new TextAppearance(context, R.style.Base_TextAppearance_MaterialComponents_Button);
        TextPaint paint = new TextPaint();
        // The style asks for bold while the default typeface is not bold, so the paint fakes bold;
        // no italic is asked for, so the skew stays 0.
        appearance.applyTypefaceToPaint(paint, Typeface.DEFAULT);
        assertTrue(paint.isFakeBoldText());
        assertEquals(0f, paint.getTextSkewX(), 0f);
        // The expected size is 14sp converted through the display metrics, compared within 0.01.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics());
        assertEquals(size, paint.getTextSize(), 0.01f);
        assertEquals(0.0892857143f, paint.getLetterSpacing(), 0.0001f);

        // A typeface that is already bold needs no fake bold, so the flag is cleared on this
        // second call.
        appearance.applyTypefaceToPaint(paint, Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        assertFalse(paint.isFakeBoldText());
    }

    @Test
    public void fontWithoutAFontResourceIsReportedAsFallback() {
        TextAppearance appearance = new TextAppearance(context, R.style.Base_TextAppearance_MaterialComponents_Button);
        Typeface[] received = new Typeface[1];
        boolean[] fallback = new boolean[1];
        TextPaint paint = new TextPaint();
        // With no font resource to load, the callback fires before applyTextAppearance returns.
        appearance.applyTextAppearance(context, paint, new TextAppearanceFontCallback() {
            @Override
            public void onFontRetrieved(Typeface typeface, boolean fontResolvedSynchronously) {
                received[0] = typeface;
                // The second argument is kept as the flag that the fallback was used.
                fallback[0] = fontResolvedSynchronously;
            }

            @Override
            public void onFontRetrievalFailed(int reason) {
            }
        });
        assertSame(appearance.typeface, received[0]);
        assertTrue(fallback[0]);
        // The paint gets the same fallback typeface that was passed to the callback.
        assertSame(appearance.typeface, paint.getTypeface());
    }
}
