package click;

import android.view.View;
import android.widget.TextView;

import app.ui.search.SearchResultExpandFragment;
import app.ui.search.SearchResultHandler;
import app.ui.search.VoiceSearchFragment;

import com.briroria.garbageplus.view.custom.SearchResultView;

import garbage.ui.ItemClickListener;

/**
 * Clicks of the search pages: the result dialog's close button closes it; the "not found, tell
 * us" text of the category search (kind 1) and of the voice search (kind 2) reports the key that
 * found nothing.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ClickHandler(SearchResultExpandFragment fragment) {
        this.kind = 0;
        this.target = fragment;
    }

    public ClickHandler(SearchResultView resultView) {
        this.kind = 1;
        this.target = resultView;
    }

    public ClickHandler(VoiceSearchFragment fragment) {
        this.kind = 2;
        this.target = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                ((SearchResultExpandFragment) target).dismiss();
                return;
            case 1: {
                SearchResultView resultView = (SearchResultView) target;
                String key = ((SearchResultHandler) resultView.searchResultListener).fragment.searchKey;
                new ItemClickListener((TextView) view, key).onClick(view);
                return;
            }
            default: {
                VoiceSearchFragment fragment = (VoiceSearchFragment) target;
                new ItemClickListener((TextView) view, fragment.viewModel.searchKey).onClick(view);
            }
        }
    }
}
