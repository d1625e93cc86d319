package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** The app's list adapter: the adapter library's BaseQuickAdapter with rows of any type. */
public abstract class QuickAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public QuickAdapter(int layoutResId) {
        super(layoutResId);
    }
}
