/*
 * Puts the category search view into search mode when its box gains focus; losing focus does
 * nothing here, so leaving search mode is left to other listeners.
 */
package searchinput;

import android.view.View;

import com.briroria.garbageplus.view.custom.CategorySearchView;

/** The search box taking the focus opens the search. */
public final class SearchFocusChangeListener implements View.OnFocusChangeListener {
    public final CategorySearchView view;

    public SearchFocusChangeListener(CategorySearchView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View focused, boolean hasFocus) {
        if (hasFocus) {
            view.showSearchMode();
        }
    }
}
