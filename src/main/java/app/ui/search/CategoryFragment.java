/*
 * Builds the category screen: a looping horizontal scroller of categories, a search bar, hot keys
 * and a search-result view, all driven by one GarbageViewModel. onCreateView registers every
 * observer before calling refresh, so the first results land in views that are already wired.
 * Showing a hidden fragment refreshes again. The host context must implement
 * OnFragmentInteractionListener, or onAttach throws.
 */
package app.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.yarolegovich.discretescrollview.DSVOrientation;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;

import com.blankj.utilcode.util.BarUtils;
import com.orangemedia.garbageplus.R;

import app.asr.ViewClickTask;
import app.garbage.CallbackDispatcher;
import databinding.FragmentCategoryBinding;
import garbage.ui.GarbageMultiTypeAdapter;
import location.LocationManager;
import viewmodel.GarbageViewModel;

public class CategoryFragment extends Fragment {

    public static final int DEFAULT_TAB = 0;

    /**
     * Callbacks to the host about the search panel opening and closing; onAttach requires the host
     * to implement them.
     */
    public interface OnFragmentInteractionListener {
        void onSearchOpened();
        void onSearchClosed();
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState
    ) {
        this.binding = (FragmentCategoryBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_category,
                container, false);
        this.viewModel = new ViewModelProvider(this).get(GarbageViewModel.class);

        // Moves the search bar down by the status bar's height so it sits below that bar.
        BarUtils.addMarginTopEqualStatusBarHeight(binding.categorySearchView);

        final GarbageMultiTypeAdapter adapter = new GarbageMultiTypeAdapter(2);
        // The infinite wrapper makes the scroller loop around the category list.
        this.binding.categoryScrollView.setAdapter(new InfiniteScrollAdapter<>(adapter));
        this.binding.categoryScrollView.setOrientation(DSVOrientation.HORIZONTAL);
        this.binding.categoryScrollView.setOverScrollEnabled(true);

        adapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout
                .layout_garbage_category_empty, binding.categoryScrollView, false));

        // the categories live data is created on first use
        GarbageViewModel model = viewModel;
        if (model.categories == null) {
            model.categories = new MutableLiveData<>();
        }
        // The null check above guarantees this observe call has live data to attach to;
        // CallbackDispatcher passes category updates to the inner adapter.
        model.categories.observe(getViewLifecycleOwner(), new CallbackDispatcher(adapter, null));

        // adapter itemclick
        adapter.setOnItemClickListener(new ViewClickTask(this, adapter));

        this.binding.categorySearchView.setCategorySearchListener(new CategorySearchHandler(this));

        // Type codes choose the CategoryClickObserver branch: 0 here, 1 for search results, 2 for
        // hot keys, 3 for location status.
        this.binding.hotKeysView.setHotSearchListener(new CategoryClickObserver(this, 0));

        this.binding.searchResultView.setSearchResultListener(new SearchResultHandler(this));

        this.viewModel.searchResults.observe(getViewLifecycleOwner(), new CategoryClickObserver(this, 1));

        this.viewModel.hotKeys.observe(getViewLifecycleOwner(), new CategoryClickObserver(this, 2));

        LocationManager.instance.state.observe(getViewLifecycleOwner(), new CategoryClickObserver(this, 3));

        viewModel.refresh();

        return this.binding.getRoot();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only a change from hidden to shown triggers a reload.
        if (hidden) {
            return;
        }
        viewModel.refresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener){
            this.listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public FragmentCategoryBinding binding;
    public GarbageViewModel viewModel;
    /**
     * Read by the search-result observer to build the empty-state message; this class never
     * assigns it.
     */
    public String searchKey;
    public OnFragmentInteractionListener listener;
}
