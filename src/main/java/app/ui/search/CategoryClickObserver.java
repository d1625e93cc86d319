/*
 * Routes LiveData changes into a CategoryFragment's views, with the branch picked by the type code
 * given at construction. CategoryFragment creates one instance per source: type 1 for search
 * results, 2 for hot keys and 3 for location status, and it registers a type 0 instance as the
 * hot-keys view's listener. Every branch reads the fragment's binding or view model. The fragment
 * observes with its view lifecycle owner, so these updates stop when its view goes away.
 */
package app.ui.search;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.briroria.garbageplus.entity.GarbageItem;
import com.briroria.garbageplus.view.custom.SearchHotKeysView;
import com.briroria.garbageplus.view.custom.SearchResultView;
import com.orangemedia.garbageplus.R;

import java.util.List;
import java.util.Objects;

import click.ClickHandler;
import constant.LocationStatus;
import location.LocationManager;

public final class CategoryClickObserver implements SearchHotKeysView.HotSearchListener, Observer {

    public CategoryClickObserver(CategoryFragment fragment, int type) {
        this.type = type;
        this.target = fragment;
    }

    @Override
    public void onChanged(Object o) {
        // Any type other than 1 or 2 falls to the default branch, which expects an Integer
        // location status.
        switch (this.type) {
            case 1: {
                CategoryFragment fragment = this.target;
                List list = (List) o;
                SearchResultView resultView = fragment.binding.searchResultView;
                String key = fragment.searchKey;
                TextView emptyView = (TextView) resultView.emptyView.findViewById(R.id.tv_search_empty);
                // The empty-state message is rebuilt on every update, so it always names the
                // fragment's current searchKey.
                String text = resultView.getContext().getString(R.string.layout_search_result_empty_tv_search_empty, key);
                SpannableString spannable = new SpannableString(text);
                // Colors the two characters just before the last two; for a 20-character text that
                // is indices 16 and 17. A text shorter than 4
                // characters gives a negative start and setSpan throws.
                spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#3454f9")), text.length() - 4,
                        text.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                emptyView.setText(spannable);
                emptyView.setOnClickListener(new ClickHandler(resultView));
                for (GarbageItem itemEntity : (List<GarbageItem>) list) {
                    Objects.toString(itemEntity);
                }
                list.size();
                // setList replaces the adapter's contents with the new items as a whole.
                resultView.resultAdapter.setList(list);
                return;
            }
            case 2: {
                CategoryFragment fragment = this.target;
                List list = (List) o;
                fragment.binding.hotKeysView.hotKeysAdapter.setList(list);
                return;
            }
            default: {
                CategoryFragment fragment = this.target;
                Integer integer = (Integer) o;
                // reload once the location is known
                if (integer.equals(LocationStatus.SUCCESS) && !TextUtils.isEmpty(LocationManager.instance.city)) {
                    // A SUCCESS status and a non-empty city are both required; either one alone
                    // leaves the current data in place.
                    fragment.viewModel.refresh();
                }
                return;
            }
        }
    }

    public final int type;
    public final CategoryFragment target;
}
