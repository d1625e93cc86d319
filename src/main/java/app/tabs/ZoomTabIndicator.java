package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

import anim.Interpolation;

public class ZoomTabIndicator extends com.google.android.material.tabs.a_2 {
    public static float easeIn(float fraction) {
        return (float) (1.0d - Math.cos((fraction * 3.141592653589793d) / 2.0d));
    }

    @Override // com.google.android.material.tabs.a_2
    public void b(TabLayout tabLayout, View startView, View endView, float fraction, Drawable drawable) {
        boolean movingRight;
        RectF startBounds = com.google.android.material.tabs.a_2.a(tabLayout, startView);
        RectF endBounds = com.google.android.material.tabs.a_2.a(tabLayout, endView);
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
        drawable.setBounds(Interpolation.lerp((int) startBounds.left, (int) endBounds.left, easeIn), drawable.getBounds().top, Interpolation.lerp((int) startBounds.right, (int) endBounds.right, sin), drawable.getBounds().bottom);
    }
}
