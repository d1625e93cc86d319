/*
 * Process-wide client identity values; the device UUID is generated once, persisted under
 * KEY_DEVICE_UUID and reused afterwards.
 */
package app.garbage;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.UUID;

public class DeviceIdentity {

    public static String deviceUuid = null;
    public static String channelId;
    public static String clientUserAgent;

    public static String getDeviceUuid() {
        // Blank counts as missing, so a whitespace-only value, in memory or stored, is replaced by
        // a new random UUID.
        if (StringUtils.isTrimEmpty(deviceUuid)) {
            SPUtils spUtils = SPUtils.getInstance();
            deviceUuid = spUtils.getString("KEY_DEVICE_UUID");
            if (StringUtils.isTrimEmpty(deviceUuid)){
                deviceUuid = UUID.randomUUID().toString();
                spUtils.put("KEY_DEVICE_UUID",deviceUuid);
            }
        }

        return deviceUuid;
    }

}
