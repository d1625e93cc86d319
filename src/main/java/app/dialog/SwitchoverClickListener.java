/*
 * Click handler for SwitchCityDialog's three controls, picked by type: 0 dismisses and 1 selects
 * the dialog's currentCity. Any other type asks for the location permissions, shows an explainer
 * first, and hands the result to LocationPermissionCallback.
 */
package app.dialog;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;

import java.util.Objects;

import app.asr.GarbageTask;

public final class SwitchoverClickListener implements View.OnClickListener {
    public final int type;
    public final SwitchCityDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                SwitchCityDialog dialog = this.dialog;
                Objects.requireNonNull(dialog);
                try {
                    dialog.dismiss();
                } catch (IllegalStateException e) {
                }
            }
            return;
            case 1: {
                SwitchCityDialog dialog = this.dialog;

                // Nothing happens while currentCity is empty; otherwise selectCity stores it,
                // notifies the listener and dismisses.
                if (!TextUtils.isEmpty(dialog.currentCity)) {
                    String city = dialog.currentCity;
                    dialog.selectCity(city);
                }
            }
            return;
            default: {
                SwitchCityDialog dialog = this.dialog;
                Objects.requireNonNull(dialog);
                // The callback keeps the dialog to read its strings on denial, so the dialog
                // should still be attached when the result arrives.
                LocationPermissionCallback callback = new LocationPermissionCallback(dialog);
                // The explainer is shown first, and the result goes to LocationPermissionCallback.
                PermissionUtils.permission(PermissionConstants.LOCATION)
                        .explain(GarbageTask.LOCATION_EXPLAINER)
                        .callback(callback)
                        .request();
            }
        }
    }

    public SwitchoverClickListener(SwitchCityDialog switchCityDialog, int type) {
        this.type = type;
        this.dialog = switchCityDialog;
    }
}
