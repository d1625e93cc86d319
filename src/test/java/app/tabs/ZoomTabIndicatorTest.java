/*
 * Checks how ZoomTabIndicator places an indicator drawable between two laid-out tabs at a given
 * offset. The leading edge moves faster than the trailing one in either direction, the top of the
 * bounds is kept, and at offset 1 the indicator sits exactly on the target tab.
 */
package app.tabs;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ZoomTabIndicatorTest {
    @Test
    public void leadingEdgeMovesAheadOfTheTrailingOne() {
        Context context = RuntimeEnvironment.getApplication();
        View left = new View(context);
        left.layout(0, 0, 100, 40);
        View right = new View(context);
        right.layout(200, 0, 300, 40);
        Drawable indicator = new ColorDrawable();
        // Only the top and bottom of these bounds carry over; left and right are set from the two
        // tabs.
        indicator.setBounds(0, 36, 100, 40);
        ZoomTabIndicator zoom = new ZoomTabIndicator();

        zoom.setIndicatorBoundsForOffset(null, left, right, 0.25f, indicator);
        // Moving right: the left edge eases in (8%), the right edge leads on the sine (38%).
        assertEquals(15, indicator.getBounds().left);
        assertEquals(177, indicator.getBounds().right);
        assertEquals(36, indicator.getBounds().top);

        // Moving left, the left edge leads.
        zoom.setIndicatorBoundsForOffset(null, right, left, 0.25f, indicator);
        // Mirrored: the left edge has covered 77 of its 200 px (200 to 123), the right edge only
        // 15 (300 to 285).
        assertEquals(123, indicator.getBounds().left);
        assertEquals(285, indicator.getBounds().right);

        zoom.setIndicatorBoundsForOffset(null, left, right, 1f, indicator);
        assertEquals(200, indicator.getBounds().left);
        assertEquals(300, indicator.getBounds().right);
    }
}
