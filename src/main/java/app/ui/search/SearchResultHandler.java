/*
 * Holds the category fragment as the result view's listener, registered by CategoryFragment on its
 * search result view.
 */
package app.ui.search;

import com.briroria.garbageplus.view.custom.SearchResultView;

public class SearchResultHandler implements SearchResultView.SearchResultListener {

    public final CategoryFragment fragment;

    public SearchResultHandler(CategoryFragment fragment) {
        this.fragment = fragment;
    }
}
