/*
 * Click handler for ErrorDialog, chosen by type: type 0 sends the user's correction to the server
 * and then dismisses, and any other type only dismisses. The report carries a fixed city name, the
 * item's name, its current category name and the category the user picked, read from the dialog's
 * wasteType.
 */
package app.dialog;

import android.view.View;

import java.util.Objects;

import api.ApiClient;
import io.reactivex.schedulers.Schedulers;

public final class ErrorClickListener implements View.OnClickListener {
    public final int type;
    public final ErrorDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                ErrorDialog dialog = this.dialog;
                Objects.requireNonNull(dialog);
                // The request runs on the io scheduler and nothing observes its result, so the
                // dialog closes without waiting for it.
                ApiClient.getInstance().reportError("上海", dialog.garbageItem.getName(), dialog.garbageItem.getGarbageType().getName(), dialog.wasteType)
                        .subscribeOn(Schedulers.io())
                        .subscribe();
                try {
                    dialog.dismiss();
                } catch (IllegalStateException ignore) {
                }

                return;
            default:
                ErrorDialog closedDialog = this.dialog;
                Objects.requireNonNull(closedDialog);
                try {
                    closedDialog.dismiss();

                } catch (IllegalStateException ignore) {
                }
        }
    }

    public ErrorClickListener(ErrorDialog errorDialog, int type) {
        this.type = type;
        this.dialog = errorDialog;
    }
}
