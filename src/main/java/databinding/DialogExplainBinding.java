/*
 * Exposes the explain dialog's title and message text views, looked up by id once at construction;
 * no data is bound.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.orangemedia.garbageplus.R;

/** Binding of layout dialog_explain: its views by id. */
public class DialogExplainBinding extends ViewDataBinding {
    public final android.widget.TextView tvTitle;
    public final android.widget.TextView tvMessage;

    public DialogExplainBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // Both ids must name TextViews in the inflated layout, or the assignment throws
        // ClassCastException; an absent id gives null.
        tvTitle = root.findViewById(R.id.tv_title);
        tvMessage = root.findViewById(R.id.tv_message);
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
        // Reports no change for any field, as none are observed.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
