/*
 * Handles taps on the settings rows, with an action code that SettingFragment fixes for each
 * instance. Codes 0 to 4 open, in order, the city switcher, a share chooser, the app's store
 * listing, the contact dialog and the service agreement. Any other code opens the privacy policy.
 * Every dialog is shown in the fragment's child fragment manager.
 */
package app.ui.search;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.orangemedia.garbageplus.R;

import app.dialog.ContactUsDialog;
import app.dialog.PrivacyPolicyDialog;
import app.dialog.ServiceAgreementDialog;
import app.dialog.SwitchCityDialog;
import app.garbage.CallbackDispatcher;

public final class SettingClickListener implements View.OnClickListener {

    public SettingClickListener(SettingFragment fragment, int action) {
        this.action = action;
        this.host = fragment;
    }

    @Override public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                SettingFragment fragment = this.host;
                SwitchCityDialog dialog = new SwitchCityDialog();
                dialog.show(fragment.getChildFragmentManager(), "SwitchCityDialog");
                // The listener is set after show(), but the show transaction commits later, so it
                // is in place before the dialog's own lifecycle runs.
                dialog.listener = new CallbackDispatcher(fragment);
                break;
            }
            case 1: {
                SettingFragment fragment = this.host;
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The shared text is the localized share words followed by a link to the app's
                // store page.
                intent.putExtra(Intent.EXTRA_TEXT, fragment.getString(R.string.share_words) + " https://sj.qq.com/myapp/detail.htm?apkName=com.orangemedia.garbageplus");
                intent.setType("text/plain");
                // A chooser lets the user pick the target app each time rather than use a
                // remembered default.
                fragment.startActivity(Intent.createChooser(intent, "分享"));
                break;
            }
            case 2: {
                Fragment fragment = this.host;
                // Any failure here, such as no app being able to handle market links, is caught
                // and ignored, and the tap then does nothing.
                try {
                    // A market: URI asks the installed store app to open this app's listing.
                    Uri localUri = Uri.parse("market://details?id=com.orangemedia.garbageplus");
                    Intent localIntent = new Intent(Intent.ACTION_VIEW, localUri);
                    // NEW_TASK makes the store open in its own task.
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    fragment.startActivity(localIntent);
                } catch (Exception exception) {}
                break;
            }
            case 3: {
                SettingFragment fragment = this.host;
                ContactUsDialog contactUsDialog = new ContactUsDialog();
                contactUsDialog.show(fragment.getChildFragmentManager(),"ContactUsDialog");
                break;
            }
            case 4: {
                SettingFragment fragment = this.host;
                ServiceAgreementDialog agreementDialog = new ServiceAgreementDialog();
                agreementDialog.show(fragment.getChildFragmentManager(), "ServiceAgreementDialog");
                break;
            }
            // Handles code 5 and any other value.
            default: {
                SettingFragment fragment = this.host;
                PrivacyPolicyDialog policyDialog = new PrivacyPolicyDialog();
                policyDialog.show(fragment.getChildFragmentManager(), "PrivacyPolicyDialog");
                break;
            }
        }
    }

    /**
     * Chooses the branch taken in onClick.
     */
    public final int action;
    public final SettingFragment host;
}
