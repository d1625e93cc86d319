package location;

import androidx.lifecycle.MutableLiveData;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.SPUtils;

import constant.LocationStatus;

/**
 * The location of the device and the city chosen. initSdks creates the location client; a fix
 * sets city (or errorCode) and posts SUCCESS or FAILURE to state. The chosen city is stored under
 * KEY_SELECT_CITY.
 */
public final class LocationManager {
    public static final LocationManager instance = new LocationManager();
    public static final LocationManager INSTANCE = instance;
    public static AMapLocationClientOption locationOption;

    public AMapLocationClient locationClient;
    /** The located city; empty until a fix. */
    public String city = "";
    /** The location service's error code of the last failure. */
    public Integer errorCode;
    public final MutableLiveData<Integer> state = new MutableLiveData<>();

    public final AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (location.getErrorCode() == 0) {
                city = location.getCity().endsWith("市")
                        ? location.getCity().substring(0, location.getCity().length() - 1) : location.getCity();
                errorCode = null;
                state.setValue(LocationStatus.SUCCESS);
            } else {
                errorCode = location.getErrorCode();
                state.setValue(LocationStatus.FAILURE);
            }
        }
    };

    /** Stores the chosen city. */
    public void setCity(String cityName) {
        SPUtils.getInstance().put("KEY_SELECT_CITY", cityName);
    }

    /** True where garbage is sorted as wet and dry (Shanghai's names), which the chosen city decides. */
    public boolean isWetDryCity() {
        return "上海".equals(SPUtils.getInstance().getString("KEY_SELECT_CITY", "上海"));
    }
}
