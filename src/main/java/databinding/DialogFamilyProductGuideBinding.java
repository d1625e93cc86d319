/*
 * Collects the product guide dialog's root constraint layout and its three images (background,
 * foreground and download) by id at construction; it has no variables or observed fields.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.orangemedia.garbageplus.R;

/** Binding of layout dialog_family_product_guide: its views by id. */
public class DialogFamilyProductGuideBinding extends ViewDataBinding {
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    public final android.widget.ImageView ivProductBg;
    public final android.widget.ImageView ivProductFg;
    public final android.widget.ImageView ivDownload;

    public DialogFamilyProductGuideBinding(DataBindingComponent component, View root) {
        // Zero observed local fields.
        super(component, root, 0);
        // Each lookup runs once; a later view swap under the same id is not reflected in these
        // final fields.
        constraintLayout = root.findViewById(R.id.constraint_layout);
        ivProductBg = root.findViewById(R.id.iv_product_bg);
        ivProductFg = root.findViewById(R.id.iv_product_fg);
        ivDownload = root.findViewById(R.id.iv_download);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Nothing is ever pending because executeBindings binds nothing.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
