package crash;

import android.content.Context;
import android.os.Build;

/** The device the crash reports come from; ready once the SDK's parameters are set. */
public final class CrashEnvironment {
    public static boolean ready;
    public static String model;
    public static String osVersion;

    private CrashEnvironment() {
    }

    public static void init(Context context) {
        model = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
    }
}
