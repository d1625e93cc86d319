package com.briroria.garbageplus.support;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import com.blankj.utilcode.util.AppUtils;
import com.briroria.garbageplus.repo.dao.AppDataBase;

import crash.CrashDatabase;
import crash.upload.AppInfo;
import crash.upload.CrashHandlerManager;
import crash.upload.CrashSdk;
import crash.upload.CrashStrategy;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import location.LocationManager;

import server.AppServer;
import server.CrashReceiver;

/** Test helpers: the local servers, the app's singletons made new, waiting on background work. */
public final class AppTestSupport {
    public static final int SERVER_PORT = 18080;
    public static final int CRASH_PORT = 18081;

    private AppTestSupport() {
    }

    public static AppServer startServer() throws Exception {
        return AppServer.start(SERVER_PORT, "stubs/server/server-data.json");
    }

    public static CrashReceiver startCrashReceiver() throws Exception {
        return CrashReceiver.start(CRASH_PORT);
    }

    /**
     * A started app that agreed to the consent prompt, its SDKs up, its bundled data imported and
     * its list synced from the server stand-in, which it returns.
     */
    public static AppServer startAgreedApp() throws Exception {
        resetSingletons();
        AppServer server = startServer();
        com.blankj.utilcode.util.SPUtils.getInstance().put("agree_warm_prompt", true);
        com.briroria.garbageplus.base.BaseApplication.initSdks();
        String fetched = "KEY_GARBAGE_FETCH_" + AppUtils.getAppVersionName();
        waitUntil(() -> com.blankj.utilcode.util.SPUtils.getInstance().getBoolean(fetched, false));
        return server;
    }

    /** Each test gets a new application: the singletons that hold the old one are dropped. */
    public static void resetSingletons() {
        // SPUtils keeps its preferences object across applications: it starts empty.
        com.blankj.utilcode.util.SPUtils.getInstance().clear(true);
        AppDataBase.instance = null;
        CrashSdk.initialized = false;
        CrashSdk.enabled = true;
        CrashSdk.modules.clear();
        CrashSdk.database = null;
        CrashDatabase.instance = null;
        CrashHandlerManager.instance = null;
        CrashStrategy.instance = null;
        AppInfo.current = null;
        LocationManager.instance.locationClient = null;
        LocationManager.instance.city = "";
        LocationManager.instance.errorCode = null;
    }

    /** The system's settings app, as a device has one: this app's details page resolves. */
    public static void installSettingsApp() {
        ResolveInfo settings = new ResolveInfo();
        settings.activityInfo = new ActivityInfo();
        settings.activityInfo.packageName = "com.android.settings";
        settings.activityInfo.name = "Details";
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + app.getPackageName())), settings);
    }

    /** Runs the work off the main thread, as the app does, and waits for it. */
    public static <T> T onBackground(java.util.concurrent.Callable<T> work) throws Exception {
        java.util.concurrent.ExecutorService thread = java.util.concurrent.Executors.newSingleThreadExecutor();
        try {
            return thread.submit(work).get();
        } catch (java.util.concurrent.ExecutionException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        } finally {
            thread.shutdown();
        }
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        assertTrue("timed out waiting", condition.getAsBoolean());
    }
}
