package strategy;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.MetaDataUtils;

import crashreport.SdkParams;

/** The app's own crash report parameters: its version, its channel (manifest channelID), its package. */
public class UserSdkParams extends SdkParams {
    public UserSdkParams() {
        appVersion = AppUtils.getAppVersionName();
        appChannel = MetaDataUtils.getMetaDataInApp("channelID");
        appPackageName = AppUtils.getAppPackageName();
    }
}
