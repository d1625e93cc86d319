/*
 * Panel of hot search keys laid out in wrapping rows by a Flexbox layout manager over a
 * GarbageMultiTypeAdapter. Item clicks go through a CallbackDispatcher built with this view, and a
 * HotSearchListener can be stored on it.
 */
package com.briroria.garbageplus.view.custom;

import app.garbage.CallbackDispatcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.orangemedia.garbageplus.R;

import garbage.ui.GarbageMultiTypeAdapter;

public class SearchHotKeysView extends FrameLayout {

    public GarbageMultiTypeAdapter hotKeysAdapter;
    public HotSearchListener hotSearchListener;

    public SearchHotKeysView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public SearchHotKeysView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchHotKeysView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void init(@NonNull Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_search_hot_keys, this, true);

        RecyclerView recyclerView = findViewById(R.id.recycler_view_hot_search);
        // HORIZONTAL direction with WRAP places keys left to right and starts a new row when one
        // is full, so keys of different lengths share rows.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context, RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setFlexWrap(com.google.android.flexbox.FlexWrap.WRAP);
        // Same adapter class as the category list, which is built with 0; here it is built with 4.
        hotKeysAdapter = new GarbageMultiTypeAdapter(4);
        recyclerView.setAdapter(hotKeysAdapter);
        hotKeysAdapter.setOnItemClickListener(new CallbackDispatcher(this));
    }

    public void setHotSearchListener(HotSearchListener listener) {
        this.hotSearchListener = listener;
    }

    public interface HotSearchListener {
    }
}
