/*
 * Holds the contact dialog's web view, close button and input container, each fetched by id in the
 * constructor; the binding carries no data variables.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.orangemedia.garbageplus.R;

/** Binding of layout dialog_contact_us: its views by id. */
public class DialogContactUsBinding extends ViewDataBinding {
    public final com.briroria.garbageplus.view.custom.BaseWebView webView;
    public final android.widget.TextView closeButton;
    public final android.view.View inputLayout;

    public DialogContactUsBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        webView = root.findViewById(R.id.web_view);
        closeButton = root.findViewById(R.id.close_button);
        // inputLayout is typed as plain View, so any view class under that id fits; the other two
        // fields fail with ClassCastException on a mismatch.
        inputLayout = root.findViewById(R.id.input_layout);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // false: no variable id is accepted.
        return false;
    }
}
