package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the location service's client; no location service is reached from here. Like the
 * SDK, it cannot be built before the privacy prompt was shown and agreed to. A location reports,
 * on the main thread, error 12 without location permission, else the city that the system
 * property amap.city gives, or error 4 when it gives none.
 */
public class AMapLocationClient {
    public static final String CITY_PROPERTY = "amap.city";
    public static boolean privacyShown;
    public static boolean privacyAgreed;

    public final Context context;
    public AMapLocationListener listener;
    public AMapLocationClientOption option = new AMapLocationClientOption();

    public static void updatePrivacyShow(Context context, boolean contains, boolean show) {
        privacyShown = contains && show;
    }

    public static void updatePrivacyAgree(Context context, boolean agree) {
        privacyAgreed = agree;
    }

    public AMapLocationClient(Context context) throws Exception {
        if (!privacyShown || !privacyAgreed) {
            throw new Exception("please call updatePrivacyShow and updatePrivacyAgree first");
        }
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        boolean permitted = context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        String city = System.getProperty(CITY_PROPERTY, "");
        AMapLocation location = !permitted ? new AMapLocation(12, "no location permission", null)
                : city.isEmpty() ? new AMapLocation(4, "no location service", null)
                : new AMapLocation(0, "success", city);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        });
    }
}
