package app.snackbar;

import com.google.android.material.snackbar.Snackbar;

public class DismissRunnable implements Runnable {

    public final com.google.android.material.snackbar.f_2 callback;

    public DismissRunnable(final com.google.android.material.snackbar.f_2 callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The event is always DISMISS_EVENT_MANUAL, whoever posts this runnable.
        callback.a.d(Snackbar.Callback.DISMISS_EVENT_MANUAL);
    }

}
