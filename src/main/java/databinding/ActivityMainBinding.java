/*
 * Gives the main screen's content container and bottom navigation bar as fields, found by id when
 * the binding is built; it binds no data.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.orangemedia.garbageplus.R;

/** Binding of layout activity_main: its views by id. */
public class ActivityMainBinding extends ViewDataBinding {
    public final android.widget.FrameLayout layoutContent;
    public final com.google.android.material.bottomnavigation.BottomNavigationView bottomNavigation;

    public ActivityMainBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        // A missing id yields null; a view of another class under the id fails the constructor
        // with ClassCastException.
        layoutContent = root.findViewById(R.id.layout_content);
        bottomNavigation = root.findViewById(R.id.bottom_navigation);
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
        // Returns false for any id: the layout declares no variables to set.
        return false;
    }
}
