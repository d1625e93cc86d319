package searchinput;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.briroria.garbageplus.view.custom.CategorySearchView;

/** The keyboard's search key: the search already runs as the text changes, so the keyboard goes. */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final CategorySearchView view;

    public SearchEditorActionListener(CategorySearchView view) {
        this.view = view;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideSoftInput(textView);
            return true;
        }
        return false;
    }
}
