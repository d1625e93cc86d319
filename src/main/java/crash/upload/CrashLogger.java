package crash.upload;

import android.util.Log;

import java.util.Locale;

/** The crash report SDK's log, under the tag CrashReport. */
public final class CrashLogger {
    public static final String TAG = "CrashReport";

    private CrashLogger() {
    }

    private static String format(String message, Object... args) {
        return args.length == 0 ? message : String.format(Locale.US, message, args);
    }

    public static void verbose(String message) {
        Log.v(TAG, message);
    }

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void info(String message, Object... args) {
        Log.i(TAG, format(message, args));
    }

    public static void warn(String message, Object... args) {
        Log.w(TAG, format(message, args));
    }

    public static void notice(String message) {
        Log.e(TAG, message);
    }

    /** Logs the throwable; true once it is logged. */
    public static boolean error(Throwable throwable) {
        Log.e(TAG, "error", throwable);
        return true;
    }

    /** True for the throwables the SDK logs instead of printing. */
    public static boolean isIgnorable(Throwable throwable) {
        return error(throwable);
    }
}
