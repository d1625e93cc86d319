/*
 * Click listener that dismisses the dialog it was constructed with.
 */
package app.listener;

import android.view.View;

import app.base.BaseDialogFragment;

/** A dialog's back arrow: closes the dialog. */
public final class BackClickListener implements View.OnClickListener {
    public final BaseDialogFragment dialog;

    public BackClickListener(BaseDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
