/*
 * Reads a text-appearance style into fields and applies them to a TextPaint. applyTextAppearance
 * sets a locally resolved typeface on the paint, then starts fetchFont. fetchFont either reports
 * the stored typeface at once or loads the font resource through FontLoadCallback, and
 * PaintTypefaceCallback puts the result on the paint. The mutable typeface and loadFailed fields
 * are shared with those callbacks and decide whether later fetches load again.
 */
package app.font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.R;
import com.google.android.material.resources.TextAppearanceFontCallback;

public class TextAppearance {
    public final ColorStateList textColor;
    public final float shadowDx;
    public final float shadowDy;
    public final float shadowRadius;
    public final ColorStateList shadowColor;
    public final String fontFamilyName;
    public final int typefaceIndex;
    public final int textStyle;
    public float textSize;
    public final int fontFamilyResId;
    public final boolean hasLetterSpacing;
    public final float letterSpacing;

    public Typeface typeface;
    public boolean loadFailed = false;

    /**
     * The style is read twice, first against the text-appearance attributes and then against the
     * letter-spacing attributes. Each TypedArray is recycled right after its reads.
     */
    public TextAppearance(Context context, int id) {
        TypedArray a = context.obtainStyledAttributes(id, R.styleable.TextAppearance);
        textSize = a.getDimension(R.styleable.TextAppearance_android_textSize, 0);
        textColor =
                TextAppearanceUtils.resolveColorStateList(
                        context, a, R.styleable.TextAppearance_android_textColor);
        TextAppearanceUtils.resolveColorStateList(
                context, a, R.styleable.TextAppearance_android_textColorHint);
        TextAppearanceUtils.resolveColorStateList(
                context, a, R.styleable.TextAppearance_android_textColorLink);
        textStyle = a.getInt(R.styleable.TextAppearance_android_textStyle, Typeface.NORMAL);
        // The default 1 maps to sans serif in resolveTypeface.
        typefaceIndex = a.getInt(R.styleable.TextAppearance_android_typeface, 1);
        int fontFamilyIdx = R.styleable.TextAppearance_android_fontFamily;
        // The app-namespace fontFamily wins over android:fontFamily when both are set.
        if (a.hasValue(R.styleable.TextAppearance_fontFamily)) {
            fontFamilyIdx = R.styleable.TextAppearance_fontFamily;
        }
        // This is 0 when the family is not a font resource, and fetchFont then treats the load as
        // failed without trying it.
        fontFamilyResId = a.getResourceId(fontFamilyIdx, 0);
        fontFamilyName = a.getString(fontFamilyIdx);
        a.getBoolean(R.styleable.TextAppearance_textAllCaps, false);
        shadowColor =
                TextAppearanceUtils.resolveColorStateList(
                        context, a, R.styleable.TextAppearance_android_shadowColor);
        shadowDx = a.getFloat(R.styleable.TextAppearance_android_shadowDx, 0);
        shadowDy = a.getFloat(R.styleable.TextAppearance_android_shadowDy, 0);
        shadowRadius = a.getFloat(R.styleable.TextAppearance_android_shadowRadius, 0);
        a.recycle();

        a = context.obtainStyledAttributes(id, R.styleable.MaterialTextAppearance);
        // Presence is recorded separately so applyTypefaceToPaint leaves the paint's spacing alone
        // when the style sets none, rather than forcing 0.
        hasLetterSpacing =
                a.hasValue(R.styleable.MaterialTextAppearance_android_letterSpacing);
        letterSpacing =
                a.getFloat(R.styleable.MaterialTextAppearance_android_letterSpacing, 0);
        a.recycle();
    }

    /**
     * Fills typeface only while it is null: first from the family name with the text style, then
     * from the typefaceIndex table. For example, index 2 with BOLD gives Typeface.create(SERIF,
     * BOLD).
     */
    public final void resolveTypeface() {
        if (typeface == null && fontFamilyName != null) {
            typeface = Typeface.create(fontFamilyName, textStyle);
        }
        if (typeface == null) {
            switch (typefaceIndex) {
                case 1: // sans
                    typeface = Typeface.SANS_SERIF;
                    break;
                case 2: // serif
                    typeface = Typeface.SERIF;
                    break;
                case 3: // monospace
                    typeface = Typeface.MONOSPACE;
                    break;
                default:
                    typeface = Typeface.DEFAULT;
                    break;
            }

            // The base face picked by the switch is restyled with textStyle, so index 3 with
            // ITALIC yields italic monospace.
            typeface = Typeface.create(typeface, textStyle);
        }
    }

    /**
     * Resolves a local typeface first so a fallback always exists. With no font resource (id 0)
     * the load counts as failed, so the callback synchronously receives the resolved typeface with
     * isFallback true.
     */
    public void fetchFont(Context context, TextAppearanceFontCallback callback) {
        resolveTypeface();
        if (fontFamilyResId == 0) {
            loadFailed = true;
        }
        // Once loadFailed is set, by an earlier failure or by a success in FontLoadCallback, every
        // call returns here without loading.
        if (loadFailed) {
            callback.onFontRetrieved(typeface, true);
            return;
        }
        try {
            ResourcesCompat.FontCallback resourceCallback =
                    new FontLoadCallback(this, callback);
            // A restricted context does not attempt the resource load. The callback's
            // callbackFailAsync receives -4 instead.
            if (context.isRestricted()) {
                resourceCallback.callbackFailAsync(-4, null);
            } else {
                // On completion resourceCallback overwrites this object's typeface and notifies
                // the caller's callback.
                ResourcesCompat.getFont(
                        context,
                        fontFamilyResId,
                        resourceCallback,
                        null);
            }
        } catch (Resources.NotFoundException e) {
            // A missing resource reports reason 1 and any other exception reports -3. Both set
            // loadFailed, so later calls fall back to the local typeface.
            loadFailed = true;
            callback.onFontRetrievalFailed(1);
        } catch (Exception e) {
            loadFailed = true;
            callback.onFontRetrievalFailed(-3);
        }
    }

    /**
     * The paint gets the local typeface first, so text can draw before the font resource arrives,
     * and PaintTypefaceCallback reapplies the result when it comes. Colors are picked for the
     * paint's drawableState. Without textColor the paint is black, and without shadowColor the
     * shadow is transparent.
     */
    public void applyTextAppearance(Context context, TextPaint textPaint, TextAppearanceFontCallback callback) {
        resolveTypeface();
        applyTypefaceToPaint(textPaint, typeface);
        fetchFont(context, new PaintTypefaceCallback(this, textPaint, callback));

        int textColorValue =
                textColor != null ? textColor.getColorForState(textPaint.drawableState, textColor.getDefaultColor()) : Color.BLACK;
        textPaint.setColor(textColorValue);

        textPaint.setShadowLayer(
                shadowRadius,
                shadowDx,
                shadowDy,
                shadowColor != null
                        ? shadowColor.getColorForState(
                        textPaint.drawableState, shadowColor.getDefaultColor())
                        : Color.TRANSPARENT);
    }

    public void applyTypefaceToPaint(TextPaint textPaint, Typeface tf) {
        textPaint.setTypeface(tf);
        // Style bits the typeface lacks are simulated. BOLD_ITALIC (3) on a plain face (style 0)
        // gives fake = 3, turning on fake bold and a -0.25 skew. On a bold face fake = 2, so only
        // the skew is set.
        int fake = textStyle & ~tf.getStyle();
        textPaint.setFakeBoldText((fake & Typeface.BOLD) != 0);
        textPaint.setTextSkewX((fake & Typeface.ITALIC) != 0 ? -0.25f : 0);
        // Size and letter spacing are reapplied on every typeface update as well.
        textPaint.setTextSize(textSize);
        if (hasLetterSpacing) {
            textPaint.setLetterSpacing(letterSpacing);
        }
    }
}
