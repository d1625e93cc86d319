package crash.upload;

import crash.CrashDatabase;

import java.util.ArrayList;
import java.util.List;

/** The crash report SDK's state: its modules, whether it is on and initialised, its database. */
public final class CrashSdk {
    public static boolean enabled = true;
    public static boolean initialized;
    public static boolean debugMode;
    public static final List<CrashModule> modules = new ArrayList<>();
    public static CrashDatabase database;

    private CrashSdk() {
    }
}
