package listener;

import android.view.View;

import adapter.ItemAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

/** A row click on an ItemAdapter; it serves as the adapter library's item-click listener. */
public interface ItemClickListener extends OnItemClickListener {
    void onItemClick(ItemAdapter adapter, View view, int position);

    @Override
    default void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        onItemClick((ItemAdapter) adapter, view, position);
    }
}
