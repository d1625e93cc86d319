/*
 * Keeps a reference to the expand dialog so it can serve as the adapter's expand listener;
 * SearchResultExpandFragment assigns it to its adapter.
 */
package app.ui.search;

import garbage.ui.GarbageExpandAdapter;

public class ExpandFragmentAdapterListener implements GarbageExpandAdapter.ExpandListener {

    public final SearchResultExpandFragment expandFragment;

    public ExpandFragmentAdapterListener(SearchResultExpandFragment expandFragment) {
        this.expandFragment = expandFragment;
    }
}
