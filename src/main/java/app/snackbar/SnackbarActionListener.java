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
        // The wrapped listener runs first. If it throws, the snackbar is not dismissed.
        listener.onClick(view);
        // Now dismiss the Snackbar
        // dispatchDismiss(DISMISS_EVENT_ACTION) is protected in Material: the public dismiss() reports it as manual.
        snackbar.dismiss();
    }
}
