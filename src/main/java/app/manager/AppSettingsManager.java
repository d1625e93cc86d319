package app.manager;

import com.blankj.utilcode.util.PermissionUtils;

/** Opens the system's settings page of this app, where its permissions are granted. */
public final class AppSettingsManager {
    private AppSettingsManager() {
    }

    public static void openAppSettings() {
        PermissionUtils.launchAppDetailsSettings();
    }
}
