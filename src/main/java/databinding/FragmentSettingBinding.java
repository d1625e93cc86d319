/*
 * Finds the settings screen's rows, city and version texts and the products list by id when built,
 * keeping them in final fields. The binding has no variables, so its data hooks do nothing.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.orangemedia.garbageplus.R;

/** Binding of layout fragment_setting: its views by id. */
public class FragmentSettingBinding extends ViewDataBinding {
    /**
     * The clickable rows are typed as plain View, so their layout class can change freely; only
     * tvCity, tvVersion and recyclerProducts are tied to specific classes.
     */
    public final android.view.View layoutSwitchCity;
    public final android.widget.TextView tvCity;
    public final android.view.View layoutShare;
    public final android.view.View layoutRate;
    public final android.view.View layoutContactUs;
    public final android.view.View layoutServiceAgreement;
    public final android.view.View layoutPrivacyPolicy;
    public final android.widget.TextView tvVersion;
    /**
     * recyclerProducts must be an androidx RecyclerView in the layout, or the constructor throws
     * ClassCastException.
     */
    public final androidx.recyclerview.widget.RecyclerView recyclerProducts;

    public FragmentSettingBinding(DataBindingComponent component, View root) {
        // No observable local fields, hence 0.
        super(component, root, 0);
        layoutSwitchCity = root.findViewById(R.id.layout_switch_city);
        tvCity = root.findViewById(R.id.tv_city);
        layoutShare = root.findViewById(R.id.layout_share);
        layoutRate = root.findViewById(R.id.layout_rate);
        layoutContactUs = root.findViewById(R.id.layout_contact_us);
        layoutServiceAgreement = root.findViewById(R.id.layout_service_agreement);
        layoutPrivacyPolicy = root.findViewById(R.id.layout_privacy_policy);
        tvVersion = root.findViewById(R.id.tv_version);
        recyclerProducts = root.findViewById(R.id.recycler_products);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays false; nothing is ever scheduled.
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
