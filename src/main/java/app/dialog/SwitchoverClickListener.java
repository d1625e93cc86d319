package app.dialog;

import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.Objects;

import app.asr.GarbageTask;

/**
 * Clicks for SwitchCityDialog. Type 0 closes the dialog, type 1 picks the located city, and any
 * other type requests the location permission.
 */
public final class SwitchoverClickListener implements View.OnClickListener {
    public final int type;
    public final SwitchCityDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                SwitchCityDialog dialog = (SwitchCityDialog) this.dialog;
                Objects.requireNonNull(dialog);
                try {
                    dialog.dismiss();
                } catch (IllegalStateException e) {
                }
            }
            return;
            case 1: {
                SwitchCityDialog switchCityDialog2 = (SwitchCityDialog) this.dialog;

                // currentCity starts as "", so tapping the located-city row before a location
                // arrives does nothing.
                if (!TextUtils.isEmpty(((SwitchCityDialog) switchCityDialog2).currentCity)) {
                    String city = ((SwitchCityDialog) switchCityDialog2).currentCity;
                    switchCityDialog2.selectCity(city);
                }
            }
            return;
            default: {
                SwitchCityDialog switchCityDialog3 = (SwitchCityDialog) this.dialog;
                Objects.requireNonNull(switchCityDialog3);
                LocationPermissionCallback callback = new LocationPermissionCallback(switchCityDialog3);
                // "LOCATION" is a PermissionUtils permission group name, not a single manifest
                // permission. The explainer is shown first, and the result goes to
                // LocationPermissionCallback.
                PermissionUtils.permission("LOCATION")
                        .explain(GarbageTask.LOCATION_EXPLAINER)
                        .callback(callback)
                        .request();
            }
        }
    }

    public SwitchoverClickListener(SwitchCityDialog switchCityDialog, int i) {
        this.type = i;
        this.dialog = switchCityDialog;
    }
}
