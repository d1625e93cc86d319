package crash.upload;

import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import crashreport.SdkParams;

/** The crash module: records each uncaught exception in the crash database, then lets it go on. */
public final class CrashModule {
    public int id;
    public CrashConfig config;

    public void init(Context context, boolean development, SdkParams params) {
        config = new CrashConfig(context, new CrashUploader(context));
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            record(throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    /** Stores the crash as an unsent record of the current app version. */
    public static long record(Throwable throwable) {
        ContentValues values = new ContentValues();
        long now = CrashContextProvider.now();
        values.put("_tm", now);
        values.put("_s1", throwable.getClass().getName() + "@" + now);
        values.put("_ev", CrashDao.EVENT_JAVA_CRASH);
        values.put("_ex", String.valueOf(throwable.getMessage()));
        values.put("_av", AppInfo.getCurrent() != null ? AppInfo.getCurrent().appVersion : null);
        values.put("_dt", Log.getStackTraceString(throwable));
        return CrashSdk.database.insert("t_cr", values);
    }
}
