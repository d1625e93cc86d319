/*
 * Search box for the category page that switches the page between its category layout, hot key
 * list and search results. The text watcher, reset and showSearchMode each cast the registered
 * listener to CategorySearchHandler and drive that handler's fragment directly: its search key,
 * its view model, the visibility of three panels, and its own listener's open and closed
 * callbacks. Editor action, focus and click events go to separate listener classes built with this
 * view. Each fragment-facing step is skipped while no listener is set.
 */
package com.briroria.garbageplus.view.custom;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.KeyboardUtils;
import com.orangemedia.garbageplus.R;

import searchinput.SearchClickListener;
import searchinput.SearchEditorActionListener;
import searchinput.SearchFocusChangeListener;

import app.ui.search.CategoryFragment;
import app.ui.search.CategorySearchHandler;

import text.SimpleTextWatcher;

public class CategorySearchView extends FrameLayout {

    public EditText searchEditText;
    public TextView searchTextView;
    public CategorySearchListener categorySearchListener;
    public static final int DEFAULT_VALUE = 0;

    public CategorySearchView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public CategorySearchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CategorySearchView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_category_search, this, true);
        searchEditText = findViewById(R.id.edit_search);
        searchTextView = findViewById(R.id.tv_search);
        searchEditText.addTextChangedListener(new SimpleTextWatcher(1) {
            @Override
            public void afterTextChanged(Editable s) {
                if (categorySearchListener != null) {
                    // 搜索监听器由分类页面的 CategorySearchHandler 实现
                    CategorySearchHandler handler = (CategorySearchHandler) categorySearchListener;
                    // The key is stored on every change, an empty one included, before the branch
                    // picks which panel to show.
                    handler.fragment.searchKey = s.toString();
                    // Empty text shows the hot keys and hides the results without searching, and
                    // it leaves the category layout's visibility as it is.
                    if (TextUtils.isEmpty(s)) {
                        handler.fragment.binding.hotKeysView.setVisibility(VISIBLE);
                        handler.fragment.binding.searchResultView.setVisibility(GONE);
                    } else {
                        CategoryFragment fragment = handler.fragment;
                        // A search is issued on each non-empty edit, with a fixed first argument
                        // and the current key.
                        fragment.viewModel.search("\u4e0a\u6d77", fragment.searchKey);
                        handler.fragment.binding.layoutCategory.setVisibility(GONE);
                        handler.fragment.binding.hotKeysView.setVisibility(GONE);
                        handler.fragment.binding.searchResultView.setVisibility(VISIBLE);
                    }
                }
            }
        });
        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchEditText.setOnFocusChangeListener(new SearchFocusChangeListener(this));
        searchEditText.setOnClickListener(new SearchClickListener(this, 0));
        searchTextView.setOnClickListener(new SearchClickListener(this, 1));
    }

    public void setCategorySearchListener(CategorySearchListener listener) {
        categorySearchListener = listener;
    }

    public void setEditText(String text) {
        searchEditText.setText(text);
        // Moves the cursor to the end of the new text; text must not be null, since its length is
        // read.
        searchEditText.setSelection(text.length());
    }

    public final void reset() {
        // Clearing the text fires the watcher synchronously, so with a listener set it first shows
        // the hot keys and empties searchKey. The lines below then hide the hot keys and bring the
        // category layout back.
        searchEditText.setText("");
        searchTextView.setVisibility(GONE);
        KeyboardUtils.hideSoftInput(searchEditText);
        if (categorySearchListener != null) {
            CategorySearchHandler handler = (CategorySearchHandler) categorySearchListener;
            handler.fragment.listener.onSearchClosed();
            handler.fragment.binding.layoutCategory.setVisibility(VISIBLE);
            handler.fragment.binding.hotKeysView.setVisibility(GONE);
            handler.fragment.binding.searchResultView.setVisibility(GONE);
        }
    }

    public final void showSearchMode() {
        searchTextView.setVisibility(VISIBLE);
        if (categorySearchListener != null) {
            Editable text = searchEditText.getText();
            CategorySearchHandler handler = (CategorySearchHandler) categorySearchListener;
            handler.fragment.listener.onSearchOpened();
            handler.fragment.binding.layoutCategory.setVisibility(GONE);
            // When text is already present the results panel keeps its current state; only an
            // empty box switches to the hot keys.
            if (TextUtils.isEmpty(text)) {
                handler.fragment.binding.hotKeysView.setVisibility(VISIBLE);
                handler.fragment.binding.searchResultView.setVisibility(GONE);
            }
        }
    }

    public interface CategorySearchListener {
    }
}
