/*
 * Runnable that asks the native crash handler to unblock SIGQUIT and ignores the config passed to
 * its constructor.
 */
package crash.upload;

import com.tencent.bugly.crashreport.crash.jni.NativeCrashHandler;

public final class NativeCrashEnabler implements Runnable {
    public NativeCrashEnabler(CrashConfig crashContext) {}

    @Override
    public final void run() {
        NativeCrashHandler.getInstance().unBlockSigquit(true);
    }
}
