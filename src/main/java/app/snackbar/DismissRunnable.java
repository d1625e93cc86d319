/*
 * Lets a bottom bar's dismiss() run as a Runnable, calling it on the stored bar each time run() is
 * invoked.
 */
package app.snackbar;

import com.google.android.material.snackbar.BaseTransientBottomBar;

public class DismissRunnable implements Runnable {

    public final BaseTransientBottomBar callback;

    public DismissRunnable(final BaseTransientBottomBar callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.dismiss();
    }

}
