package viewmodel;

import com.briroria.garbageplus.entity.GarbageItem;
import com.briroria.garbageplus.entity.GarbageType;

import io.reactivex.functions.Consumer;

import java.util.List;

/** Hands a load to the category details screen: kind 1 the items, kind 0 the type of a tapped item. */
public class LoadResultConsumer implements Consumer<Object> {
    public final CategoryDetailsViewModel viewModel;
    public final int kind;

    public LoadResultConsumer(CategoryDetailsViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void accept(Object value) {
        if (kind == 1) {
            viewModel.garbageItemsData.postValue((List<GarbageItem>) value);
        } else {
            viewModel.garbageTitleData.postValue((GarbageType) value);
        }
    }
}
