/*
 * List of search results in a vertical RecyclerView backed by GarbageSearchResultAdapter, with an
 * empty-state view and a footer. Any scroll state change hides the soft keyboard, item clicks go
 * through a CallbackDispatcher built with this view, and getSearchResult exposes the adapter's
 * data as a list of GarbageItem.
 */
package com.briroria.garbageplus.view.custom;

import app.garbage.CallbackDispatcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.briroria.garbageplus.entity.GarbageItem;
import com.orangemedia.garbageplus.R;

import garbage.ui.GarbageSearchResultAdapter;

import java.util.List;

public class SearchResultView extends FrameLayout {

    public RecyclerView resultList;
    public GarbageSearchResultAdapter resultAdapter;
    public View emptyView;
    public SearchResultListener searchResultListener;
    public static final int DEFAULT_VALUE = 0;

    public SearchResultView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SearchResultView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchResultView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_search_result, this, true);
        resultList = findViewById(R.id.recycler_view_result);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        resultList.setLayoutManager(layoutManager);
        resultAdapter = new GarbageSearchResultAdapter();
        resultList.setAdapter(resultAdapter);
        // getEmptyView also stores the inflated view in emptyView, so that field is set once init
        // has run.
        resultAdapter.setEmptyView(getEmptyView());
        resultAdapter.addFooterView(getFooterView());
        resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Runs on every scroll state change, a return to idle included, not only when
                // dragging starts.
                KeyboardUtils.hideSoftInput(SearchResultView.this.getRootView());
            }
        });
        resultAdapter.setOnItemClickListener(new CallbackDispatcher(this));
    }

    private View getEmptyView() {
        // Inflated against resultList only for its layout params; attachToRoot is false, so the
        // adapter decides where the view appears.
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.layout_search_result_empty, resultList, false);
        return emptyView;
    }

    private View getFooterView() {
        // resultList's parent is used only to get layout params; attachToRoot is false, so the
        // footer is attached by the adapter alone.
        return LayoutInflater.from(getContext()).inflate(R.layout.layout_footer_view, (ViewGroup) resultList.getParent(), false);
    }

    public void setSearchResultListener(SearchResultListener listener) {
        this.searchResultListener = listener;
    }

    /**
     * The raw cast relabels the adapter's elements as GarbageItem without checking them, so a
     * wrong element type shows up only when an element is read.
     */
    public List<GarbageItem> getSearchResult() {
        // Hands out the adapter's own list, not a copy.
        return (List) resultAdapter.getData();
    }

    public interface SearchResultListener {
    }
}
