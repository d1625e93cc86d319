/*
 * Gathers the switchover dialog's views by id when the binding is built: the toolbar, the
 * located-city row with its city and error texts, the open-location entry, the city list and the
 * side bar. It binds no data, so every hook returns false or does nothing.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.orangemedia.garbageplus.R;

/** Binding of layout dialog_switchover: its views by id. */
public class DialogSwitchoverBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.view.View locatedCityView;
    public final android.widget.TextView cityText;
    public final android.widget.TextView locationErrorText;
    public final android.view.View openLocationView;
    public final androidx.recyclerview.widget.RecyclerView recyclerCity;
    /**
     * sideBar must be the custom SideBarView class under that id, or construction throws
     * ClassCastException.
     */
    public final com.briroria.garbageplus.view.custom.SideBarView sideBar;

    public DialogSwitchoverBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        toolbar = root.findViewById(R.id.toolbar);
        // locatedCityView and openLocationView are plain Views, so they accept any view class.
        locatedCityView = root.findViewById(R.id.located_city_view);
        cityText = root.findViewById(R.id.city_text);
        locationErrorText = root.findViewById(R.id.location_error_text);
        openLocationView = root.findViewById(R.id.open_location_view);
        recyclerCity = root.findViewById(R.id.recycler_city);
        sideBar = root.findViewById(R.id.side_bar);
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
