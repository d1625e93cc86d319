/*
 * Click handler shared by both buttons of OpenAccessDialog: the type given at construction picks
 * the action, and every path ends by dismissing the dialog. Type 0 only dismisses, while any other
 * type first opens the app's settings screen through AppSettingsManager and then dismisses.
 */
package app.dialog;

import android.view.View;

import java.util.Objects;

import app.manager.AppSettingsManager;

public final class DialogClickListener implements View.OnClickListener {
    public final int type;
    public final OpenAccessDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                OpenAccessDialog dialog = this.dialog;
                Objects.requireNonNull(dialog);
                // An IllegalStateException from dismiss is ignored, so a click never crashes the app.
                try {
                    dialog.dismiss();
                } catch (IllegalStateException e) {
                }
            }
            break;
            default: {
                OpenAccessDialog dialog = this.dialog;
                Objects.requireNonNull(dialog);
                // Every type other than 0 lands here, so type 1 and type 5 behave the same.
                AppSettingsManager.openAppSettings();
                try {
                    dialog.dismiss();
                } catch (IllegalStateException ignore) {
                }
            }
        }
    }

    public DialogClickListener(OpenAccessDialog dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }
}
