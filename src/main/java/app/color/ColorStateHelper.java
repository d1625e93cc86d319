/*
 * Derives color state lists for selectable items from a base item color, doubling alpha (capped at
 * 255) for the pressed looks. getStateColor resolves one state to such a color and
 * createSelectorList calls it once per state. ensureValid turns null into a transparent list, and
 * isInteractiveState checks a state array for enabled plus an input state.
 */
package app.color;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

public class ColorStateHelper {

  public static final int[] PRESSED_STATES = new int[] {android.R.attr.state_pressed};
  public static final int[] SELECTED_PRESSED_STATES = new int[] {android.R.attr.state_selected,
      android.R.attr.state_pressed};
  public static final int[] SELECTED_STATES = new int[] {android.R.attr.state_selected};
  public static final int[] ENABLED_PRESSED_STATES =
          new int[] {android.R.attr.state_enabled, android.R.attr.state_pressed};

  /**
   * Returns a ColorStateList with a "selected" state and a default state, both taken from the
   * passed-in item color with an adjusted alpha.
   */
  public static ColorStateList createSelectorList(ColorStateList itemColor) {

    // ColorStateList takes the first spec that matches, so SELECTED_STATES must precede the
    // catch-all StateSet.NOTHING; colors pair with specs by index, selected getting the
    // selected-pressed color and all else the pressed color.
    @SuppressWarnings("deprecation")
    int[][] colorStateList = new int[][] {SELECTED_STATES, StateSet.NOTHING};
    int[] colors = new int[] {
        getStateColor(itemColor, SELECTED_PRESSED_STATES),
        getStateColor(itemColor, PRESSED_STATES),
        };
    return new ColorStateList(colorStateList, colors);
  }

  /** Returns the item color for the given state with its alpha doubled, capped at 255. */
  public static int getStateColor(ColorStateList itemColor, int[] state) {
    // A null list resolves to transparent, whose doubled alpha stays 0.
    int defaultColor = itemColor != null ? itemColor.getDefaultColor() : Color.TRANSPARENT;
    int colorForState =
            itemColor != null ? itemColor.getColorForState(state, defaultColor) : Color.TRANSPARENT;
    // Example: alpha 64 becomes 128; alpha 200 would be 400 and is capped to 255, with the RGB
    // channels kept.
    int alpha = Color.alpha(colorForState);
    return ColorUtils.setAlphaComponent(colorForState, Math.min(alpha * 2, 255));
  }

  public static ColorStateList ensureValid(ColorStateList colorStateList) {
    // Null input becomes a transparent single-color list, so callers never get null back.
    if (colorStateList == null) {
      return ColorStateList.valueOf(Color.TRANSPARENT);
    }

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1
            && Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1
            && Color.alpha(colorStateList.getDefaultColor()) == 0) {
      Color.alpha(colorStateList.getColorForState(ENABLED_PRESSED_STATES, 0));
    }
    return colorStateList;
  }

  public static boolean isInteractiveState(int[] states) {
    boolean enabledState = false;
    boolean interactiveState = false;
    for (int state : states) {
      if (state == android.R.attr.state_enabled) {
        enabledState = true;
      } else if (state == android.R.attr.state_focused
              || state == android.R.attr.state_pressed
              || state == android.R.attr.state_hovered) {
        interactiveState = true;
      }
    }
    // Needs both enabled and one of focused, pressed or hovered: {enabled, pressed} is true, while
    // {pressed} or an empty array is false.
    return enabledState && interactiveState;
  }

}
