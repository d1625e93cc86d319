/*
 * A full-screen, transparent dialog that promotes a related product, read from JSON in the
 * ARG_FAMILY_PRODUCT argument. The product's optional images fill the background, foreground and
 * download views. Its numbers set the download guideline's position and the foreground width as
 * fractions of the layout. Clicks on the layout use GuideClickListener action 0 to dismiss, and
 * clicks on the download icon use action 1 to launch the product or open its store page.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.GsonUtils;
import com.briroria.garbageplus.entity.FamilyProduct;
import com.orangemedia.garbageplus.R;

import app.base.BaseDialogFragment;
import databinding.DialogFamilyProductGuideBinding;

public class ProductGuideDialog extends BaseDialogFragment {
    public FamilyProduct product;
    public DialogFamilyProductGuideBinding binding;

    @Override
    public void onActivityCreated(Bundle bundle) {
        Window window;
        super.onActivityCreated(bundle);
        Dialog dialog = getDialog();
        if (dialog != null && (window = dialog.getWindow()) != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.0f);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_family_product_guide, viewGroup, false);
        Bundle arguments = getArguments();
        // Without arguments the product stays null: the layout keeps its default images and a
        // download click does nothing.
        if (arguments != null) {
            this.product = (FamilyProduct) GsonUtils.fromJson(arguments.getString("ARG_FAMILY_PRODUCT"), FamilyProduct.class);
        }
        this.binding.constraintLayout.setOnClickListener(new GuideClickListener(this, 0));
        this.binding.ivDownload.setOnClickListener(new GuideClickListener(this, 1));
        if (this.product != null) {
            // Each image is an optional resource id; a null leaves the layout's image in place.
            if (this.product.getBackgroundImage() != null) {
                this.binding.ivProductBg.setImageResource(this.product.getBackgroundImage().intValue());
            }
            if (this.product.getForegroundImage() != null) {
                this.binding.ivProductFg.setImageResource(this.product.getForegroundImage().intValue());
            }
            if (this.product.getDownloadIcon() != null) {
                this.binding.ivDownload.setImageResource(this.product.getDownloadIcon().intValue());
            }
            // Place the download guideline and size the foreground image per product
            ConstraintSet constraintSet = new ConstraintSet();
            // Constraints are copied from the live layout, changed, and applied back, so only
            // these two values differ.
            constraintSet.clone(this.binding.constraintLayout);
            // The value is a fraction of the layout, so 0.8 puts the guideline at 80 percent of
            // its length.
            constraintSet.setGuidelinePercent(R.id.guideline_download, this.product.getDownloadPosition());
            constraintSet.constrainPercentWidth(R.id.iv_product_fg, this.product.getWidthPercent());
            constraintSet.applyTo(this.binding.constraintLayout);
        }
        return this.binding.getRoot();
    }
}
