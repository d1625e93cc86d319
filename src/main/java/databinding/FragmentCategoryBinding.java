/*
 * Resolves the category screen's search view, category container, discrete scroll view, hot keys
 * view and search result view by id in the constructor, exposing them as final fields. No data
 * variables or observed fields exist.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.orangemedia.garbageplus.R;

/** Binding of layout fragment_category: its views by id. */
public class FragmentCategoryBinding extends ViewDataBinding {
    public final com.briroria.garbageplus.view.custom.CategorySearchView categorySearchView;
    public final android.view.View layoutCategory;
    /**
     * Typed as the library's DiscreteScrollView; the layout must use that class under
     * category_scroll_view, or the assignment's cast fails.
     */
    public final com.yarolegovich.discretescrollview.DiscreteScrollView categoryScrollView;
    public final com.briroria.garbageplus.view.custom.SearchHotKeysView hotKeysView;
    public final com.briroria.garbageplus.view.custom.SearchResultView searchResultView;

    public FragmentCategoryBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        categorySearchView = root.findViewById(R.id.category_search_view);
        // A plain View, so any container class matches this id.
        layoutCategory = root.findViewById(R.id.layout_category);
        categoryScrollView = root.findViewById(R.id.category_scroll_view);
        hotKeysView = root.findViewById(R.id.hot_keys_view);
        searchResultView = root.findViewById(R.id.search_result_view);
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
        // No fields are observed, so always false.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
