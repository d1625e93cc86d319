/*
 * Callback that applies a float value to a given View.
 */
package app.ui;

import android.view.View;

public interface ViewValueListener {
    void applyValue(View view, float value);
}
