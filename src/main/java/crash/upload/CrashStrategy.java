/*
 * Holds the shared crash-report state: the context, the registered modules, one single-thread
 * scheduled executor and the loaded remote strategy. A LoadTask run on that executor creates the
 * RemoteStrategy and publishes it in the volatile field. It then starts a LocalCrashUploader for
 * each module that has a config, so uploads begin only after the strategy exists.
 */
package crash.upload;

import android.content.Context;

import crash.remote.RemoteStrategy;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Loads the crash report strategy on its own thread, then starts the upload of local crashes. */
public final class CrashStrategy {
    /**
     * Shared instance read through getInstance; it stays null until something assigns it.
     */
    public static CrashStrategy instance;

    public final Context context;
    public final List<CrashModule> modules;
    public final Executor executor = new Executor();
    /**
     * Volatile because LoadTask writes it on the executor thread while other threads read it.
     */
    public volatile RemoteStrategy remoteStrategy;

    public CrashStrategy(Context context, List<CrashModule> modules) {
        this.context = context;
        this.modules = modules;
    }

    public static synchronized CrashStrategy getInstance() {
        return instance;
    }

    /** The strategy's thread. */
    public static final class Executor {
        /**
         * One thread, so posted tasks run one at a time in delay order.
         */
        public final ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();

        public void post(Runnable task, long delayMillis) {
            service.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
        }
    }

    /** Loads the strategy, then uploads what earlier runs recorded. */
    public static final class LoadTask implements Runnable {
        public final CrashStrategy strategy;

        public LoadTask(CrashStrategy strategy) {
            this.strategy = strategy;
        }

        @Override
        public void run() {
            strategy.remoteStrategy = new RemoteStrategy();
            CrashLogger.info("[Strategy] strategy loaded");
            for (CrashModule module : strategy.modules) {
                if (module.config != null) {
                    new LocalCrashUploader(module.config).start();
                }
            }
        }
    }
}
