package crash.upload;

import android.content.Context;

import crash.CrashDatabase;

import crashreport.SdkParams;

/** The user's strategy for the crash reports, and the database they are kept in. */
public final class CrashUserStrategy {
    public static long reportDelay;

    private CrashUserStrategy() {
    }

    public static void apply(Context context, SdkParams params) {
        reportDelay = params.getReportDelay();
    }

    public static CrashDatabase getDatabase() {
        return CrashDatabase.instance;
    }
}
