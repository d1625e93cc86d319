package crashreport;

import crash.upload.CrashModule;

/** The crash module the app registers. */
public final class CrashConfigHolder {
    public static final CrashModule module = new CrashModule();

    private CrashConfigHolder() {
    }
}
