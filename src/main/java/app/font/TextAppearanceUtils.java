/*
 * Static helpers that read styled attributes. They prefer an AppCompat resource lookup when an
 * attribute holds a resource id and otherwise fall back to the array's own getter. Two more check
 * the configured font scale.
 */
package app.font;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;

public class TextAppearanceUtils {
    /**
     * An id of 0 or a null AppCompat result falls through to array.getColorStateList, which also
     * covers literal color values and absent attributes.
     */
    public static ColorStateList resolveColorStateList(Context context, TypedArray array, int idx) {
        if (array.hasValue(idx)) {
            final int resourceId = array.getResourceId(idx, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) return value;
            }
        }
        return array.getColorStateList(idx);
    }

    /**
     * Same order as resolveColorStateList, but reading through a TintTypedArray.
     */
    public static ColorStateList resolveColorStateListFromAppCompat(
            Context context, TintTypedArray a, int idx) {
        if (a.hasValue(idx)) {
            final int resourceId = a.getResourceId(idx, 0);
            if (resourceId != 0) {
                ColorStateList value = AppCompatResources.getColorStateList(context, resourceId);
                if (value != null) return value;
            }
        }
        return a.getColorStateList(idx);
    }

    public static int resolveDimensionPixelSize(
            Context context, TypedArray a, int idx, int defaultSize) {
        TypedValue value = new TypedValue();
        // A theme attribute reference is resolved against the context theme, where value.data
        // holds the referenced attribute id. Any other value is read directly as a pixel size.
        if (a.getValue(idx, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
            TypedArray tmp = context.getTheme().obtainStyledAttributes(new int[]{value.data});
            int size = tmp.getDimensionPixelSize(0, defaultSize);
            tmp.recycle();
            return size;
        }
        return a.getDimensionPixelSize(idx, defaultSize);
    }

    public static Drawable resolveDrawable(Context context, TypedArray attrs, int index) {
        if (attrs.hasValue(index)) {
            int drawableId = attrs.getResourceId(index, 0);
            if (drawableId != 0) {
                Drawable value = AppCompatResources.getDrawable(context, drawableId);
                if (value != null) return value;
            }
        }
        return attrs.getDrawable(index);
    }

    /**
     * Returns null when the attribute is absent or not a resource id, so callers must check.
     */
    public static TextAppearance createTextAppearance(Context context, TypedArray a, int id) {
        if (a.hasValue(id)) {
            int ap = a.getResourceId(id, 0);
            if (ap != 0) {
                return new TextAppearance(context, ap);
            }
        }
        return null;
    }

    public static boolean isFontScaleLarge(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // Thresholds are inclusive: a scale of exactly 1.3 counts as large, and 2.0 as extra
        // large.
        return configuration.fontScale >= 1.3f;
    }

    public static boolean isFontScaleExtraLarge(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.fontScale >= 2f;
    }
}
