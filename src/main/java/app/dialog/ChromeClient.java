/*
 * A web chrome client for the contact dialog that answers the page's microphone requests and
 * image-pick requests. A microphone request is granted at once when the app already holds the
 * permission; otherwise it is kept in pendingRequest and PermissionCallback grants or denies it
 * after the system prompt. A file pick stores the page's callback on the dialog, which completes
 * it in onActivityResult.
 */
package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;

import app.asr.GarbageTask;

public class ChromeClient extends WebChromeClient {
    public static final int STATE_IDLE = 0;
    public PermissionRequest pendingRequest;
    public final ContactUsDialog fragment;

    public ChromeClient(ContactUsDialog contactUsDialog) {
        this.fragment = contactUsDialog;
    }

    @Override // android.webkit.WebChromeClient
    public void onPermissionRequest(PermissionRequest permissionRequest) {
        this.pendingRequest = permissionRequest;
        // Only the first audio-capture resource is acted on; the method returns right after it, so
        // other resources in the same request are never granted.
        for (String resource : permissionRequest.getResources()) {
            if (PermissionRequest.RESOURCE_AUDIO_CAPTURE.equals(resource)) {
                if (PermissionUtils.isGranted(PermissionConstants.MICROPHONE)) {
                    permissionRequest.grant(new String[]{resource});
                } else {
                    PermissionUtils.permission(PermissionConstants.MICROPHONE).explain(GarbageTask.MICROPHONE_EXPLAINER).callback(new PermissionCallback(this)).request();
                }
                return;
            }
        }
        // Only the microphone is granted: a request without it is refused.
        permissionRequest.deny();
    }

    @Override // android.webkit.WebChromeClient
    public void onProgressChanged(WebView webView, int progress) {
        super.onProgressChanged(webView, progress);
    }

    @Override // android.webkit.WebChromeClient
    public void onReceivedTitle(WebView webView, String title) {
        super.onReceivedTitle(webView, title);
    }

    @Override // android.webkit.WebChromeClient
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Release any pending callback before starting a new pick
        ValueCallback<Uri[]> previousCallback = this.fragment.filePathCallback;
        if (previousCallback != null) {
            // A null result finishes the earlier pick so the page is not left waiting on it.
            previousCallback.onReceiveValue(null);
        }
        this.fragment.filePathCallback = valueCallback;
        this.fragment.filePathCallback.toString();
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 1 is the one ContactUsDialog.onActivityResult checks before completing the
        // stored callback.
        this.fragment.startActivityForResult(intent, 1, null);
        // Returning true tells the WebView that the callback will be called later.
        return true;
    }
}
