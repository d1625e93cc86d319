/*
 * Completes the web page's pending microphone request held by ChromeClient once the runtime
 * permission prompt returns. When granted, audio capture is granted; when denied, a short toast is
 * shown and the request is denied. Neither path does anything to a request when none is pending.
 */
package app.dialog;

import android.webkit.PermissionRequest;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.Arrays;

public class PermissionCallback implements PermissionUtils.SimpleCallback {
    public final ChromeClient client;

    public PermissionCallback(ChromeClient chromeClient) {
        this.client = chromeClient;
    }

    @Override // com.blankj.utilcode.util.PermissionUtils.SimpleCallback
    public void onDenied() {
        ToastUtils.showShort("没有录音权限");
        if (this.client.pendingRequest != null) {
            this.client.pendingRequest.deny();
        }
    }

    @Override // com.blankj.utilcode.util.PermissionUtils.SimpleCallback
    public void onGranted() {
        PermissionRequest permissionRequest = this.client.pendingRequest;
        if (permissionRequest != null) {
            Arrays.toString(permissionRequest.getResources());
            // Only audio capture is granted, even if the request listed other resources.
            this.client.pendingRequest.grant(new String[]{PermissionRequest.RESOURCE_AUDIO_CAPTURE});
        }
    }
}
