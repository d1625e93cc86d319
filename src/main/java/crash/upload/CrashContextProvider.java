/*
 * Static helpers for the application context, the wall clock in milliseconds and named locks kept
 * as files in the app's files directory.
 */
package crash.upload;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/** Context, clock and cross-thread file locks of the crash report SDK. */
public final class CrashContextProvider {
    private CrashContextProvider() {
    }

    public static Context applicationContext(Context context) {
        Context application = context.getApplicationContext();
        return application != null ? application : context;
    }

    public static long now() {
        return System.currentTimeMillis();
    }

    private static File lockFile(Context context, String name) {
        return new File(context.getFilesDir(), name + ".lock");
    }

    /** Takes the named lock; false while someone else holds it. */
    public static synchronized boolean tryLock(Context context, String name) {
        try {
            File file = lockFile(context, name);
            file.getParentFile().mkdirs();
            // createNewFile makes the file only if it is absent, so the lock holds until unlock
            // deletes it, even across a restart of the process.
            return file.createNewFile();
        } catch (IOException e) {
            CrashLogger.error(e);
            return false;
        }
    }

    public static synchronized void unlock(Context context, String name) {
        lockFile(context, name).delete();
    }
}
