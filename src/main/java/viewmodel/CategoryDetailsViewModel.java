package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.briroria.garbageplus.entity.GarbageItem;
import com.briroria.garbageplus.entity.GarbageType;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/** A category's items, and the type of the item tapped, for the category details screen. */
public class CategoryDetailsViewModel extends ViewModel {
    public final CompositeDisposable disposables = new CompositeDisposable();
    public MutableLiveData<List<GarbageItem>> garbageItemsData = new MutableLiveData<>();
    public MutableLiveData<GarbageType> garbageTitleData = new MutableLiveData<>();

    /** Kept until the screen goes. */
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    protected void onCleared() {
        disposables.clear();
    }
}
