/*
 * On each tap, records the tapped item's name on the activity, then runs a single-row garbage_type
 * query on an io thread. The subscription is kept in the view model so it can be disposed along
 * with it.
 */
package handler;

import android.view.View;

import androidx.room.RoomSQLiteQuery;

import com.briroria.garbageplus.entity.GarbageItem;
import com.briroria.garbageplus.repo.dao.AppDataBase;
import com.briroria.garbageplus.repo.dao.GarbageTypeDaoImpl;
import com.briroria.garbageplus.repo.dao.SingleTypeCallable;
import com.briroria.garbageplus.view.activity.CategoryDetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import garbage.ui.GarbageMultiTypeAdapter;

import io.reactivex.Maybe;
import io.reactivex.schedulers.Schedulers;

import viewmodel.LoadResultConsumer;

/**
 * A tapped item of the category details list: the activity keeps the item's name, and the
 * category's type (by its row id) loads into garbageTitleData, whose observer opens the details.
 */
public class CategoryItemClickHandler implements OnItemClickListener {
    public final CategoryDetailsActivity activity;
    public final GarbageMultiTypeAdapter adapter;
    /**
     * Row id of the category type; every tap queries this same id, whatever position was tapped.
     */
    public final int id;

    public CategoryItemClickHandler(CategoryDetailsActivity activity, GarbageMultiTypeAdapter adapter, int id) {
        this.activity = activity;
        this.adapter = adapter;
        this.id = id;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> clickedAdapter, View view, int position) {
        // Every item in the adapter must be a GarbageItem, or this cast throws ClassCastException.
        GarbageItem item = (GarbageItem) adapter.getItem(position);
        activity.typeId = item.getName();
        GarbageTypeDaoImpl typeDao = (GarbageTypeDaoImpl) AppDataBase.getInstance().typeDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from garbage_type where id = ?", 1);
        // Placeholder indexes start at 1, matching the one argument acquire reserved.
        query.bindLong(1, id);
        // No observeOn, so the consumer runs on the io thread. Maybe.fromCallable completes empty
        // when the callable returns null, and then the consumer is not called.
        activity.viewModel.addDisposable(Maybe.fromCallable(new SingleTypeCallable(typeDao, query))
                .subscribeOn(Schedulers.io())
                .subscribe(new LoadResultConsumer(activity.viewModel, 0)));
    }
}
