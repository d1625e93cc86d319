package app.snackbar;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

public class SnackbarActionListener implements View.OnClickListener {

    public final View.OnClickListener listener;

    public final Snackbar snackbar;

    public SnackbarActionListener(Snackbar snackbar, View.OnClickListener listener) {
        this.snackbar = snackbar;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // The wrapped listener runs first. If it throws, snackbar.b is never called with
        // DISMISS_EVENT_ACTION.
        listener.onClick(view);
        // Now dismiss the Snackbar
        snackbar.b(Snackbar.Callback.DISMISS_EVENT_ACTION);
    }
}
