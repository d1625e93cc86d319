/*
 * A full-screen dialog that hosts the support chat page, passing the app version, package, device
 * identifiers, channel and a device user-agent string in the URL fragment. ChromeClient stores the
 * page's file-chooser callback in filePathCallback and launches an image pick with request code 1;
 * onActivityResult completes that callback and clears it, so each pick is answered once. The close
 * button and a soft-keyboard listener are attached when the view is created.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.MetaDataUtils;
import com.blankj.utilcode.util.RomUtils;
import com.blankj.utilcode.util.StringUtils;
import com.orangemedia.garbageplus.R;

import app.base.BaseDialogFragment;
import databinding.DialogContactUsBinding;
import app.garbage.CallbackDispatcher;
import app.garbage.DeviceIdentity;
import app.listener.BackClickListener;

import java.util.Arrays;
import java.util.List;

public class ContactUsDialog extends BaseDialogFragment {
    public static final int DEFAULT_FLAG = 0;
    public DialogContactUsBinding binding;
    public ValueCallback<Uri[]> filePathCallback;

    @Override
    public void onActivityCreated(Bundle bundle) {
        Window window;
        super.onActivityCreated(bundle);
        Dialog dialog = getDialog();
        // A transparent, undimmed window shows only the layout's own content over the screen.
        if (dialog != null && (window = dialog.getWindow()) != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.0f);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results with another request code, or arriving when no callback is pending, are ignored.
        if (requestCode == 1 && this.filePathCallback != null) {
            if (intent != null) {
                // Only the single URI from getData is returned, so the page receives one picked
                // image.
                List list = Arrays.asList(new Uri[]{intent.getData()});
                this.filePathCallback.onReceiveValue((Uri[]) list.toArray(new Uri[0]));
            } else {
                // The pick was cancelled: the page is told so and can ask again.
                this.filePathCallback.onReceiveValue(null);
            }
            // Cleared so that a later pick never completes a callback that has already been
            // answered.
            this.filePathCallback = null;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = androidx.databinding.DataBindingUtil.inflate(layoutInflater, R.layout.dialog_contact_us, viewGroup, false);
        this.binding.webView.setWebViewClient(new ContactWebViewClient(this));
        this.binding.webView.setWebChromeClient(new ChromeClient(this));
        WebView webView = this.binding.webView;
        String versionName = AppUtils.getAppVersionName();
        String appPackageName = AppUtils.getAppPackageName();
        String deviceUuid = DeviceIdentity.getDeviceUuid();
        // The channel ID is read from manifest meta-data and cached in the shared DeviceIdentity
        // field; a blank value causes a fresh read.
        if (StringUtils.isTrimEmpty(DeviceIdentity.channelId)) {
            DeviceIdentity.channelId = MetaDataUtils.getMetaDataInApp("channelID");
        }
        String channelId = DeviceIdentity.channelId;
        // Built once and cached: ROM name, ROM version, model and SDK version joined with "##",
        // the last one prefixed by "android-".
        if (DeviceIdentity.clientUserAgent == null) {
            synchronized (DeviceIdentity.class) {
                RomUtils.RomInfo romInfo = RomUtils.getRomInfo();
                DeviceIdentity.clientUserAgent = romInfo.getName() + "##" + romInfo.getVersion() + "##" + DeviceUtils.getModel() + "##android-" + DeviceUtils.getSDKVersionName();
            }
        }
        String clientUserAgent = DeviceIdentity.clientUserAgent;
        String name = RomUtils.getRomInfo().getName();
        String version = RomUtils.getRomInfo().getVersion();
        String model = DeviceUtils.getModel();
        String sdkVersionName = DeviceUtils.getSDKVersionName();
        // The device UUID is sent twice, once with hyphens removed as userId and once unchanged as
        // uuid; timestamp and time each read the clock separately.
        webView.loadUrl(getString(R.string.contact_us_url) + "#/chatDetail?userId=" + DeviceIdentity.getDeviceUuid().replaceAll("-", "") + "&appVersion=" + versionName + "&bundleId=" + appPackageName + "&devicePlatform=android" + "&uuid=" + deviceUuid + "&channel=" + channelId + "&timestamp=" + System.currentTimeMillis() + "&isDev=" + false + "&clientPlatform=1&devicePlatform=android" + "&userAgent=" + clientUserAgent + "&brand=" + name + "&brandVersion=" + version + "&model=" + model + "&osVersion=" + sdkVersionName + "&time=" + System.currentTimeMillis());
        // Keyboard show and hide changes on the host activity go to a dispatcher that holds this
        // dialog.
        KeyboardUtils.registerSoftInputChangedListener(requireActivity(), new CallbackDispatcher(this));
        this.binding.closeButton.setOnClickListener(new BackClickListener(this));
        return this.binding.getRoot();
    }
}
