package app.dialog;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps the contact-us chat's pages in the dialog's web view. */
public class ContactWebViewClient extends WebViewClient {
    public final ContactUsDialog dialog;

    public ContactWebViewClient(ContactUsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }
}
