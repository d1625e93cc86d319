/*
 * Process-wide application object. onCreate publishes it in the static instance field and sets up
 * the utility library. initSdks is a separate call that sets up crash reporting, word
 * segmentation, one-shot location, the global RxJava error handler, a background data load and a
 * hot-key fetch. initSdks reads instance, so it must run after onCreate; with a null instance the
 * crash block is skipped and the later steps receive null. Only the crash setup is guarded against
 * repeat calls; the remaining steps run again on every call.
 */
package com.briroria.garbageplus.base;

import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import api.ApiClient;

import app.garbage.CallbackDispatcher;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.blankj.utilcode.util.Utils;

import io.reactivex.Completable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import crash.upload.AppInfo;
import crash.upload.CrashContextProvider;
import crash.CrashDatabase;
import crash.CrashEnvironment;
import crash.upload.CrashHandlerManager;
import crash.upload.CrashLogger;
import crash.upload.CrashModule;
import crash.upload.CrashModuleLoader;
import crash.upload.CrashSdk;
import crash.upload.CrashStrategy;
import crash.upload.CrashUserStrategy;

import crashreport.CrashConfigHolder;
import crashreport.SdkParams;

import holders.HotKeyHolder;

import hotkey.HotKeyObserver;

import jackmego.com.jieba_android.JiebaSegmenter;

import java.util.List;

import location.LocationManager;

import strategy.UserSdkParams;

import app.asr.GarbageTask;

public class BaseApplication extends MultiDexApplication {
    /**
     * Volatile so that the value written in onCreate is visible to initSdks and other readers on
     * any thread.
     */
    public static volatile BaseApplication instance;

    public BaseApplication() {
        System.currentTimeMillis();
    }

    public static void initSdks() {
        BaseApplication application = instance;
        // When crash reporting is enabled, the app info is marked as not a development device;
        // without an instance only a warning is logged.
        if (CrashSdk.enabled) {
            if (application == null) {
                CrashLogger.warn("Context should not be null.");
            } else {
                CrashLogger.verbose("This is not a development device.");
                AppInfo.getInstance(application).developmentDevice = false;
            }
        }
        SdkParams params = new UserSdkParams();
        BaseApplication app = instance;
        // Registers the crash module and initializes the crash report SDK only once
        if (app != null) {
            // The shared module is tagged with id 1004 before registration; the loop below checks
            // that id with moduleLoader.isModuleEnabled.
            CrashModule module = CrashConfigHolder.module;
            module.id = 1004;
            boolean enabled = CrashSdk.enabled;
            synchronized (CrashSdk.class) {
                // The contains check stops repeated initSdks calls from registering the same
                // module twice.
                if (!CrashSdk.modules.contains(module)) {
                    CrashSdk.modules.add(module);
                }
            }
            synchronized (CrashSdk.class) {
                // The flag is set before any other setup step, so a second call never retries,
                // even if a step after it threw.
                if (CrashSdk.initialized) {
                    CrashLogger.warn("[init] initial Multi-times, ignore this.");
                } else {
                    CrashSdk.initialized = true;
                    CrashLogger.info(" crash report start initializing...");
                    CrashLogger.debug("[init] Bugly start initializing...");
                    CrashLogger.info("[init] Bugly complete version: v%s", "4.1.9.2");
                    Context context = CrashContextProvider.applicationContext(app);
                    AppInfo appInfo = AppInfo.getInstance(context);
                    appInfo.loadInfo();
                    CrashEnvironment.init(context);
                    List<CrashModule> databaseModules = CrashSdk.modules;
                    CrashDatabase database;
                    // Lazy singleton under the class lock; an existing database is reused, keeping
                    // the module list it was first created with.
                    synchronized (CrashDatabase.class) {
                        if (CrashDatabase.instance == null) {
                            CrashDatabase.instance = new CrashDatabase(context, databaseModules);
                        }
                        database = CrashDatabase.instance;
                    }
                    CrashSdk.database = database;
                    synchronized (CrashHandlerManager.class) {
                        if (CrashHandlerManager.instance == null) {
                            CrashHandlerManager.instance = new CrashHandlerManager(context);
                        }
                    }
                    List<CrashModule> strategyModules = CrashSdk.modules;
                    synchronized (CrashStrategy.class) {
                        if (CrashStrategy.instance == null) {
                            CrashStrategy.instance = new CrashStrategy(context, strategyModules);
                        }
                    }
                    CrashModuleLoader moduleLoader = CrashModuleLoader.getInstance(context);
                    List<String> disabledSdks = appInfo.disabledSdks;
                    // If the app info lists the crash SDK as disabled, reporting is switched off
                    // and parameter setup, module init and strategy loading are all skipped.
                    if (disabledSdks != null && disabledSdks.contains("bugly")) {
                        CrashSdk.enabled = false;
                    } else {
                        appInfo.appId = "YOUR_BUGLY_APP_ID";
                        appInfo.putValue("APP_ID", "YOUR_BUGLY_APP_ID");
                        CrashLogger.info("[param] Set APP ID:%s", "YOUR_BUGLY_APP_ID");
                        String appVersion = params.getAppVersion();
                        // Version, channel and package name are each capped at 100 characters. A
                        // 130-character version keeps its first 100 characters and logs a warning.
                        // A null or empty value leaves the app info field as it was.
                        if (!TextUtils.isEmpty(appVersion)) {
                            if (appVersion.length() > 100) {
                                String truncated = appVersion.substring(0, 100);
                                CrashLogger.warn("appVersion %s length is over limit %d substring to %s",
                                        appVersion, 100, truncated);
                                appVersion = truncated;
                            }
                            appInfo.appVersion = appVersion;
                            CrashLogger.info("[param] Set App version: %s", params.getAppVersion());
                        }
                        // Channel handling is wrapped because saving to the crash database may
                        // throw; a failure prints a stack trace only in debug mode and startup
                        // continues.
                        try {
                            String appChannel = params.getAppChannel();
                            if (!TextUtils.isEmpty(appChannel)) {
                                if (appChannel.length() > 100) {
                                    String truncated = appChannel.substring(0, 100);
                                    CrashLogger.warn("appChannel %s length is over limit %d substring to %s",
                                            appChannel, 100, truncated);
                                    appChannel = truncated;
                                }
                                // The channel is saved to the database as bytes in the platform
                                // default charset before it is stored on the app info.
                                CrashSdk.database.save(556, "app_channel", appChannel.getBytes(), false);
                                appInfo.appChannel = appChannel;
                            }
                            CrashLogger.info("[param] Set App channel: %s", appInfo.appChannel);
                        } catch (Exception e) {
                            if (CrashSdk.debugMode) {
                                e.printStackTrace();
                            }
                        }
                        String packageName = params.getAppPackageName();
                        if (!TextUtils.isEmpty(packageName)) {
                            if (packageName.length() > 100) {
                                String truncated = packageName.substring(0, 100);
                                CrashLogger.warn("appPackageName %s length is over limit %d substring to %s",
                                        packageName, 100, truncated);
                                packageName = truncated;
                            }
                            appInfo.packageName = packageName;
                            CrashLogger.info("[param] Set App package: %s", params.getAppPackageName());
                        }
                        params.getDeviceId();
                        params.getDeviceModel();
                        params.isUploadProcess();
                        appInfo.strategySet = true;
                        params.getReportDelay();
                        CrashEnvironment.ready = true;
                        // A module is initialized only if the loader enables its id. A Throwable
                        // from one module is logged, or printed when the logger does not take it,
                        // so the remaining modules still initialize.
                        for (int i = 0; i < CrashSdk.modules.size(); i++) {
                            try {
                                if (moduleLoader.isModuleEnabled(CrashSdk.modules.get(i).id)) {
                                    CrashSdk.modules.get(i).init(context, false, params);
                                }
                            } catch (Throwable t) {
                                if (!CrashLogger.error(t)) {
                                    t.printStackTrace();
                                }
                            }
                        }
                        CrashUserStrategy.apply(context, params);
                        params.getCallback();
                        CrashStrategy strategy = CrashStrategy.getInstance();
                        // Strategy loading is posted to the strategy's executor with zero delay
                        // instead of running on this thread.
                        strategy.executor.post(new CrashStrategy.LoadTask(strategy), 0L);
                        CrashLogger.debug("[init] Bugly initialization finished.");
                    }
                }
            }
        }

        // The segmenter is initialized with the application and the category name mapper.
        JiebaSegmenter.init(instance, GarbageTask.TYPE_NAME_MAPPER);
        // One-shot, battery-saving location with address and without cache
        LocationManager locationManager = LocationManager.INSTANCE;
        try {
            // The privacy show and agree flags are set before the client is built. An exception
            // from these calls or from the constructor is swallowed, which can leave the client or
            // option unset on LocationManager.
            AMapLocationClient.updatePrivacyShow(instance, true, true);
            AMapLocationClient.updatePrivacyAgree(instance, true);
            (locationManager.locationClient = new AMapLocationClient(instance))
                    .setLocationListener(locationManager.locationListener);
            (LocationManager.locationOption = new AMapLocationClientOption())
                    .setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            LocationManager.locationOption.setOnceLocation(true);
            LocationManager.locationOption.setNeedAddress(true);
            LocationManager.locationOption.setLocationCacheEnable(false);
        } catch (Exception e) {
            e.getMessage();
        }

        // Installed before the subscriptions below, so their undeliverable errors reach this
        // handler instead of the default path, which crashes the thread.
        RxJavaPlugins.setErrorHandler(GarbageTask.APP_ERROR_HANDLER);
        // The data load runs on the io scheduler; subscribe has no error callback, so a failure is
        // routed to the global handler set above.
        Completable.fromAction(GarbageTask.DATA_LOADER).subscribeOn(Schedulers.io()).subscribe();

        // Hot keys for a fixed city name are fetched on the io scheduler. doOnSuccess passes the
        // result through the dispatcher to HotKeyObserver before HotKeyHolder's success handler
        // receives it, and errors go to HotKeyHolder's failure handler.
        ApiClient.getInstance().listHotKeys("上海")
                .subscribeOn(Schedulers.io())
                .doOnSuccess(new CallbackDispatcher(HotKeyObserver.INSTANCE))
                .subscribe(HotKeyHolder.successHandler, HotKeyHolder.failureHandler);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after super.onCreate so that initSdks and any other code can reach the
        // application through instance.
        instance = this;

        // The utility library is initialized here because its helpers, such as BarUtils in
        // BaseActivity, rely on it.
        Utils.init(this);
    }
}
