/*
 * Looks up the five views of the category details layout once, in the constructor, and exposes
 * them as final fields. It declares no variables or observable fields, so every data-binding hook
 * does nothing.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.orangemedia.garbageplus.R;

/** Binding of layout activity_category_details: its views by id. */
public class ActivityCategoryDetailsBinding extends ViewDataBinding {
    public final android.widget.ImageView ivBackground;
    public final android.widget.ImageView ivBack;
    public final android.widget.ImageView ivTypeIcon;
    public final android.widget.TextView tvTypeName;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    public ActivityCategoryDetailsBinding(DataBindingComponent component, View root) {
        // The 0 is the count of observed local fields; none are tracked here.
        super(component, root, 0);
        // findViewById infers the field's type, so a view of another class under this id throws
        // ClassCastException here, and a missing id leaves the field null.
        ivBackground = root.findViewById(R.id.iv_background);
        ivBack = root.findViewById(R.id.iv_back);
        ivTypeIcon = root.findViewById(R.id.iv_type_icon);
        tvTypeName = root.findViewById(R.id.tv_type_name);
        recyclerView = root.findViewById(R.id.recycler_view);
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
        return false;
    }
}
