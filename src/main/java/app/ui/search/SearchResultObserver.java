/*
 * Reacts to voice search results from the view model on behalf of a VoiceSearchFragment. A null or
 * empty list shows a no-result message with a highlighted feedback link and schedules the prompt
 * reset. Any other list opens a SearchResultExpandFragment with the recognized text and the items.
 * A second instance becomes that dialog's listener, so the dialog's detach can reset the prompt.
 */
package app.ui.search;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.lifecycle.Observer;

import com.briroria.garbageplus.entity.GarbageItem;
import com.orangemedia.garbageplus.R;

import java.util.List;

public final class SearchResultObserver implements Observer, SearchResultExpandFragment.SearchResultExpandListener {

    public SearchResultObserver(VoiceSearchFragment fragment, int type) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object object) {
        {
            VoiceSearchFragment searchFragment = this.fragment;
            List<GarbageItem> garbageItems = (List<GarbageItem>) object;
            // The inline result view is hidden on every update, because results appear in the
            // dialog instead.
            searchFragment.binding.resultView.setVisibility(View.GONE);

            if(null == garbageItems || garbageItems.size()==0) {
                CharSequence searchKey = searchFragment.binding.tvSearchText.getText();

                searchFragment.binding.tvSearchText.setText(searchFragment.getString(R.string.tv_no_search, searchKey));
                searchFragment.binding.tvFeedback.setVisibility(View.VISIBLE);

                // report feedback
                searchFragment.binding.tvFeedback.setText(searchFragment.getString(R.string.tv_feedback, searchKey));
                SpannableString ss = new SpannableString(searchFragment.binding.tvFeedback.getText());
                int end = searchFragment.binding.tvFeedback.getText().length();
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#3454f9"));
                // Colours the two characters just before the last four; for a 30-character text
                // that is indices 24 and 25. A text shorter than 6 characters gives a negative
                // start, and setSpan throws.
                ss.setSpan(span, end - 6, end-4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                searchFragment.binding.tvFeedback.setText(ss);

                // Three seconds later the prompt returns and the feedback link is hidden.
                searchFragment.scheduleHintReset();
                return;
            }

            // The key is taken from the label, which onSpeechResult has already set to the
            // recognized text.
            final SearchResultExpandFragment expandFragment = SearchResultExpandFragment.newInstance(searchFragment.binding.tvSearchText.getText().toString(), garbageItems);
            expandFragment.show(searchFragment.getParentFragmentManager(),"SearchResultExpandFragment");

            expandFragment.listener = new SearchResultObserver(searchFragment, 1);
        }
    }

    public final VoiceSearchFragment fragment;
}
