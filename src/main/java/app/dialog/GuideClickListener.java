/*
 * A click handler for the product guide dialog. Action 0 dismisses the dialog. Any other action
 * launches the product's app, or opens its store page when that app is not installed. Nothing
 * happens when the dialog holds no product.
 */
package app.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.blankj.utilcode.util.AppUtils;
import com.briroria.garbageplus.entity.FamilyProduct;

import app.base.BaseDialogFragment;

public final class GuideClickListener implements View.OnClickListener {
    public final int action;
    public final ProductGuideDialog dialog;

    public GuideClickListener(ProductGuideDialog productGuideDialog, int action) {
        this.action = action;
        this.dialog = productGuideDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                BaseDialogFragment dialogFragment = this.dialog;
                // An IllegalStateException from dismiss is swallowed, so a late click does
                // nothing.
                try {
                    dialogFragment.dismiss();
                    return;
                } catch (IllegalStateException unused) {
                    return;
                }
            default:
                ProductGuideDialog productGuideDialog = this.dialog;
                FamilyProduct familyProduct = productGuideDialog.product;
                if (familyProduct != null) {
                    String applicationId = familyProduct.getApplicationId();
                    if (AppUtils.isAppInstalled(applicationId)) {
                        AppUtils.launchApp(applicationId);
                        return;
                    }
                    // Not installed: open the store page instead
                    try {
                        // The market URI needs a store app to handle it; if none can, the
                        // exception is caught and the click does nothing.
                        Uri parse = Uri.parse("market://details?id=" + applicationId);
                        Intent intent = new Intent(Intent.ACTION_VIEW, parse);
                        // NEW_TASK opens the store screen in its own task.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        productGuideDialog.startActivity(intent);
                        return;
                    } catch (Exception unused2) {
                        return;
                    }
                } else {
                    return;
                }
        }
    }
}
