/*
 * Plain holder of the settings the app passes in, read through getters; CrashUserStrategy.apply,
 * for one, copies reportDelay.
 */
package crashreport;

/** The parameters the app gives the crash report SDK; unset ones are null. */
public class SdkParams {
    public String appVersion;
    public String appChannel;
    public String appPackageName;
    public String deviceId;
    public String deviceModel;
    /**
     * Defaults to true; reportDelay defaults to 0 and the object fields to null until set.
     */
    public boolean uploadProcess = true;
    public long reportDelay;
    /**
     * Typed Object, so callers must cast it to whatever they stored.
     */
    public Object callback;

    public String getAppVersion() {
        return appVersion;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public boolean isUploadProcess() {
        return uploadProcess;
    }

    public long getReportDelay() {
        return reportDelay;
    }

    public Object getCallback() {
        return callback;
    }
}
