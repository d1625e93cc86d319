package viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.room.RoomSQLiteQuery;

import api.ApiClient;

import app.asr.GarbageTask;
import app.garbage.GarbageTypeResources;
import app.garbage.SegmentTask;
import app.garbage.dao.GarbageItemDaoImpl;

import com.briroria.garbageplus.entity.GarbageItem;
import com.briroria.garbageplus.entity.GarbageType;
import com.briroria.garbageplus.repo.dao.AppDataBase;
import com.briroria.garbageplus.repo.dao.ItemListCallableAlt;

import hotkey.HotKeyObserver;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The garbage data of the search and category pages: the types of the city, the items a key
 * finds (with their types), and the hot keys.
 */
public class GarbageViewModel extends ViewModel {
    /** The garbage types; the page creates it. */
    public MutableLiveData<List<GarbageType>> categories;
    public final MutableLiveData<List<GarbageItem>> searchResults = new MutableLiveData<>();
    public final LiveData<List<String>> hotKeys = HotKeyObserver.INSTANCE.hotKeys;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /** The key last searched. */
    public String searchKey;

    /** Reloads the garbage types, named as the chosen city names them. */
    public void refresh() {
        final MutableLiveData<List<GarbageType>> target = categories;
        disposables.add(AppDataBase.getInstance().typeDao().queryByCity("上海")
                .subscribeOn(Schedulers.io())
                .subscribe(types -> {
                    GarbageTypeResources.remapTypes(types);
                    if (target != null) {
                        target.postValue(types);
                    }
                }, error -> { }));
    }

    /** The items whose name, alias or short name matches the key, as a word or a word's start. */
    public static Maybe<List> itemsMatching(String key) {
        GarbageItemDaoImpl itemDao = (GarbageItemDaoImpl) AppDataBase.getInstance().itemDao();
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select rowid, * from garbage_item where garbage_item match ?", 1);
        query.bindString(1, key.trim() + "*");
        return Maybe.fromCallable(new ItemListCallableAlt(itemDao, query));
    }

    /** Searches the items of the key, each with its type; an empty list when none or on failure. */
    @SuppressWarnings("unchecked")
    public void search(String city, String key) {
        searchKey = key;
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key.trim())) {
            searchResults.postValue(new ArrayList<>());
            return;
        }
        disposables.add(Maybe.zip(AppDataBase.getInstance().typeDao().queryByCity(city), itemsMatching(key), GarbageTask.COMBINER)
                .subscribeOn(Schedulers.io())
                .subscribe(items -> searchResults.postValue((List<GarbageItem>) items),
                        error -> searchResults.postValue(new ArrayList<>())));
    }

    /** A result of the last search was opened: the key goes to the server with its words. */
    public void onItemOpened() {
        final String key = searchKey;
        if (TextUtils.isEmpty(key)) {
            return;
        }
        disposables.add(Single.fromCallable(new SegmentTask(key))
                .flatMapCompletable(segments -> ApiClient.getInstance()
                        .reportSearch("上海", key, TextUtils.join(",", (List<?>) segments)))
                .subscribeOn(Schedulers.io())
                .subscribe(() -> { }, error -> { }));
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
