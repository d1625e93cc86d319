/*
 * Robolectric tests of ColorStateHelper: getStateColor doubles a state colour's alpha up to 255,
 * createSelectorList builds a list from it, and isInteractiveState needs the enabled state
 * together with an interaction.
 */
package app.color;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.ColorStateList;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ColorStateHelperTest {
    @Test
    public void stateColorDoublesAlphaUpToOpaque() {
        int pressed = Color.argb(100, 10, 20, 30);
        ColorStateList colors = new ColorStateList(
                new int[][] {ColorStateHelper.PRESSED_STATES, new int[0]},
                new int[] {pressed, Color.argb(200, 1, 2, 3)});
        // The pressed entry has alpha 100, which doubles to 200 with its RGB unchanged.
        assertEquals(Color.argb(200, 10, 20, 30), ColorStateHelper.getStateColor(colors, ColorStateHelper.PRESSED_STATES));
        // Selected matches no specific entry, so the default entry (alpha 200) is used; 400 is
        // clamped to 255.
        assertEquals(Color.argb(255, 1, 2, 3), ColorStateHelper.getStateColor(colors, ColorStateHelper.SELECTED_STATES));
        // A null list gives transparent rather than throwing.
        assertEquals(Color.TRANSPARENT, ColorStateHelper.getStateColor(null, ColorStateHelper.PRESSED_STATES));

        ColorStateList selector = ColorStateHelper.createSelectorList(colors);
        // The selector's default state takes the doubled pressed colour.
        assertEquals(Color.argb(200, 10, 20, 30), selector.getColorForState(new int[0], 0));
    }

    @Test
    public void interactiveStateNeedsEnabledAndAnInteraction() {
        assertTrue(ColorStateHelper.isInteractiveState(ColorStateHelper.ENABLED_PRESSED_STATES));
        assertFalse(ColorStateHelper.isInteractiveState(new int[] {android.R.attr.state_enabled}));
        // Pressed without enabled, or enabled alone, is not interactive.
        assertFalse(ColorStateHelper.isInteractiveState(ColorStateHelper.PRESSED_STATES));
        // A null list becomes one whose default colour is transparent.
        assertEquals(Color.TRANSPARENT, ColorStateHelper.ensureValid(null).getDefaultColor());
    }
}
