/*
 * Holds the warm prompt dialog's message text and its agree and refuse buttons, all TextViews
 * found by id once. WarmPromptDialog inflates this layout and wires the two buttons.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.orangemedia.garbageplus.R;

/** Binding of layout dialog_warm_prompt: its views by id. */
public class DialogWarmPromptBinding extends ViewDataBinding {
    public final android.widget.TextView tvMessage;
    public final android.widget.TextView tvAgree;
    public final android.widget.TextView tvRefuse;

    public DialogWarmPromptBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        tvMessage = root.findViewById(R.id.tv_message);
        // If tv_agree or tv_refuse is missing, the field is null, and setting a click listener on
        // it would throw NullPointerException.
        tvAgree = root.findViewById(R.id.tv_agree);
        tvRefuse = root.findViewById(R.id.tv_refuse);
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
        // No variables: any id gets false.
        return false;
    }
}
