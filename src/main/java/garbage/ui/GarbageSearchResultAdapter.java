/*
 * Binds each search hit into a row with a type icon, a type name and a formatted item name. The
 * type resource and the type name are each wrapped in NullableBox, with NullableBox.EMPTY standing
 * for null. Only a non-null value is applied, so a missing resource or name leaves those views as
 * an earlier bind left them.
 */
package garbage.ui;

import app.adapter.QuickAdapter;
import app.asr.ViewClickTask;
import app.collect.NullableBox;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briroria.garbageplus.entity.GarbageItem;
import com.briroria.garbageplus.entity.GarbageType;
import com.briroria.garbageplus.entity.GarbageTypeResource;
import com.orangemedia.garbageplus.R;

import java.util.Objects;

public class GarbageSearchResultAdapter extends QuickAdapter {

    public GarbageSearchResultAdapter() {
        super(R.layout.item_search_result);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object itemData) {
        final GarbageItem item = (GarbageItem) itemData;
        final ImageView icon = baseViewHolder.getView(R.id.iv_garbage_type);
        final TextView type = baseViewHolder.getView(R.id.tv_garbage_type);
        final TextView name = baseViewHolder.getView(R.id.tv_garbage_name);

        // A cast of null succeeds, so this check is what makes a null item fail, with
        // NullPointerException, before any field is read.
        Objects.requireNonNull(item);
        final GarbageTypeResource typeResource = item.getGarbageTypeResource();
        final NullableBox resourceBox = typeResource == null ? NullableBox.EMPTY : new NullableBox<>(typeResource);
        // ViewClickTask gets the icon and type views; its accept is called only with a non-null
        // resource.
        final ViewClickTask task = new ViewClickTask(icon, type);
        final Object resource = resourceBox.value;
        if (resource != null) {
            task.accept((GarbageTypeResource) resource);
        }

        final GarbageType garbageType = item.getGarbageType();
        // A null type and a type with a null name both end in EMPTY, so the type label is set only
        // when both are present.
        final Object typeValue = (garbageType == null ? NullableBox.EMPTY : new NullableBox<>(garbageType)).value;
        final NullableBox nameBox;
        if (typeValue == null) {
            nameBox = NullableBox.EMPTY;
        } else {
            final String typeName = ((GarbageType) typeValue).getName();
            nameBox = typeName == null ? NullableBox.EMPTY : new NullableBox<>(typeName);
        }
        final Object nameValue = nameBox.value;
        if (nameValue != null) {
            type.setText((String) nameValue);
        }
        // The item name is inserted into the category_search_result_garbage_name string resource,
        // so the surrounding wording comes from resources.
        name.setText(name.getContext().getString(R.string.category_search_result_garbage_name, item.getName()));
    }
}
