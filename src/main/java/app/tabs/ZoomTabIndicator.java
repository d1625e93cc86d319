package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import com.google.android.material.animation.AnimationUtils;

/**
 * Moves a tab indicator between two tabs, the leading edge ahead of the trailing one. Material's
 * TabIndicatorInterpolator is not public, so this class stands on its own.
 */
public class ZoomTabIndicator {
    public static float easeIn(float fraction) {
        return (float) (1.0d - Math.cos((fraction * 3.141592653589793d) / 2.0d));
    }

    public void setIndicatorBoundsForOffset(TabLayout tabLayout, View startView, View endView, float fraction, Drawable drawable) {
        boolean movingRight;
        RectF startBounds = new RectF(startView.getLeft(), startView.getTop(), startView.getRight(), startView.getBottom());
        RectF endBounds = new RectF(endView.getLeft(), endView.getTop(), endView.getRight(), endView.getBottom());
        if (startBounds.left < endBounds.left) {
            movingRight = true;
        } else {
            movingRight = false;
        }
        // The edge in the direction of travel follows the sine curve and leads the other edge
        float easeIn = easeIn(fraction);
        float sin = (float) Math.sin((fraction * 3.141592653589793d) / 2.0d);
        if (!movingRight) {
            float temp = easeIn;
            easeIn = sin;
            sin = temp;
        }
        drawable.setBounds(AnimationUtils.lerp((int) startBounds.left, (int) endBounds.left, easeIn), drawable.getBounds().top, AnimationUtils.lerp((int) startBounds.right, (int) endBounds.right, sin), drawable.getBounds().bottom);
    }
}
