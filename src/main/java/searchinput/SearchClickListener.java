package searchinput;

import android.view.View;

import com.briroria.garbageplus.view.custom.CategorySearchView;

/** The search box (kind 0) opens the search; the cancel text (kind 1) closes it. */
public final class SearchClickListener implements View.OnClickListener {
    public final CategorySearchView view;
    public final int kind;

    public SearchClickListener(CategorySearchView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View clicked) {
        if (kind == 0) {
            view.showSearchMode();
        } else {
            view.reset();
        }
    }
}
