package crash.upload;

import android.content.Context;

import crash.remote.RemoteStrategy;

/** Hands the crash handlers the strategy that CrashStrategy loaded. */
public final class CrashHandlerManager {
    public static CrashHandlerManager instance;

    public final Context context;

    public CrashHandlerManager(Context context) {
        this.context = context;
    }

    public static synchronized CrashHandlerManager getInstance() {
        return instance;
    }

    /** Null until the strategy is loaded. */
    public RemoteStrategy getRemoteStrategy() {
        CrashStrategy strategy = CrashStrategy.getInstance();
        return strategy != null ? strategy.remoteStrategy : null;
    }
}
