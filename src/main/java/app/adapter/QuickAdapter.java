package app.adapter;

import android.view.View;

import adapter.ItemAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Collection;
import java.util.List;

/**
 * The app's list adapter: the adapter library's BaseQuickAdapter with rows of any type, under the
 * short names its users call: i the row-click listener, d and data the rows, y the list setter,
 * n, o and x the footer, header and empty views, r a row.
 */
public abstract class QuickAdapter extends BaseQuickAdapter<Object, BaseViewHolder> implements ItemAdapter {
    /** The row-click listener; none while null. */
    public OnItemClickListener i;
    @SuppressWarnings("rawtypes")
    public final List d;
    @SuppressWarnings("rawtypes")
    public final List data;
    public final Observable observable = new Observable();

    /** Tells the list that every row changed. */
    public final class Observable {
        public void notifyChanged() {
            notifyDataSetChanged();
        }
    }

    public QuickAdapter(int layoutResId) {
        super(layoutResId);
        d = getData();
        data = d;
        setOnItemClickListener((adapter, view, position) -> {
            if (i != null) {
                i.onItemClick(adapter, view, position);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void y(Collection<?> items) {
        setList((Collection<Object>) items);
    }

    @Override
    public void setItems(List items) {
        y(items);
    }

    public Object r(int position) {
        return getItem(position);
    }

    public int n(View footer) {
        return addFooterView(footer);
    }

    public int o(View header) {
        return addHeaderView(header);
    }

    public void x(View emptyView) {
        setEmptyView(emptyView);
    }
}
