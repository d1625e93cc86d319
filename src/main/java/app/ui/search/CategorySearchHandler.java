/*
 * Holds the category fragment as the search view's listener; CategoryFragment registers it on its
 * category search view.
 */
package app.ui.search;

import com.briroria.garbageplus.view.custom.CategorySearchView;

public class CategorySearchHandler implements CategorySearchView.CategorySearchListener {

    public final CategoryFragment fragment;

    public CategorySearchHandler(CategoryFragment fragment) {
        this.fragment = fragment;
    }
}
