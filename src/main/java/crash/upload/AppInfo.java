/*
 * Holds the app facts the crash reports need as one process-wide instance. getInstance creates it
 * from the first non-null context, keeping the application context where there is one. loadInfo
 * then fills in the package name and version, and callers set the other fields directly.
 */
package crash.upload;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** What the crash reports say of the app: its id, version, channel, package. */
public final class AppInfo {
    public static AppInfo current;

    public final Context context;
    public boolean developmentDevice = true;
    public String appId;
    public String appVersion;
    public String appChannel;
    public String packageName;
    public List<String> disabledSdks;
    public boolean strategySet;
    public final Map<String, String> values = new HashMap<>();

    public AppInfo(Context context) {
        this.context = context;
    }

    public static synchronized AppInfo getInstance(Context context) {
        // Once the instance exists, later calls ignore their context. Before it exists, a null
        // context yields null.
        if (current == null && context != null) {
            current = new AppInfo(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return current;
    }

    public static synchronized AppInfo getCurrent() {
        return current;
    }

    /** Reads the package name and version from the installed package. */
    public void loadInfo() {
        packageName = context.getPackageName();
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            appVersion = info.versionName;
        } catch (Exception e) {
            CrashLogger.error(e);
        }
    }

    public void putValue(String key, String value) {
        values.put(key, value);
    }
}
