/*
 * Receives the result of the location permission request made from SwitchCityDialog. On a grant it
 * starts a location fix through the shared LocationManager client, skipping it when that client is
 * null. On a denial it sends the user to the app settings or shows a toast.
 */
package app.dialog;

import com.amap.api.location.AMapLocationClient;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.orangemedia.garbageplus.R;

import java.util.List;

import app.manager.AppSettingsManager;
import location.LocationManager;

public class LocationPermissionCallback implements PermissionUtils.FullCallback {

    public final SwitchCityDialog dialog;

    public LocationPermissionCallback(SwitchCityDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onGranted(List<String> permissionsGranted) {
        //                    开始定位
        LocationManager locationManager = LocationManager.instance;
        AMapLocationClient mLocationClient = locationManager.locationClient;
        if (mLocationClient != null) {
            //                设置定位参数
            mLocationClient.setLocationOption(LocationManager.locationOption);
            //                启动定位
            locationManager.locationClient.startLocation();
        }
    }

    @Override
    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
        // Permissions denied forever can no longer be requested in the app, so only the settings
        // screen can enable them; the toast reads its text through the dialog, which must still be
        // attached.
        if (!permissionsDeniedForever.isEmpty()) {
            AppSettingsManager.openAppSettings();
        } else {
            ToastUtils.showShort(dialog.getString(R.string.permission_location_denied));
        }
    }
}
