/*
 * Binds one of six kinds of list row, chosen once by the viewType passed to the constructor: 0
 * garbage items with a small icon, 1 family products, 2 garbage categories with description and
 * bulleted tips, 3 hot cities, 4 search keywords, 5 the city switch list. The constructor picks
 * the row layout, and convert switches on the same number to cast each item and fill its views.
 * City rows share bindCity, which switches on viewType again. Category icons and colours come from
 * GarbageTypeResources, looked up by type id and loaded with Glide.
 */
package garbage.ui;

import app.adapter.QuickAdapter;
import app.garbage.GarbageTypeResources;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briroria.garbageplus.entity.City;
import com.briroria.garbageplus.entity.FamilyProduct;
import com.briroria.garbageplus.entity.GarbageItem;
import com.briroria.garbageplus.entity.GarbageType;
import com.briroria.garbageplus.entity.GarbageTypeResource;
import com.orangemedia.garbageplus.R;

public class GarbageMultiTypeAdapter extends QuickAdapter {

    /**
     * Fixed for the adapter's life; both the layout and every bind depend on it, so one instance
     * serves one kind of row.
     */
    public final int viewType;

    public GarbageMultiTypeAdapter(final int viewType) {
        // Values 1 to 5 pick their own layouts; 0 and any other value use item_category_details.
        // In convert, however, only 0 binds a GarbageItem, while other unlisted values fall
        // through to the city binding.
        super(
                viewType == 1 ? R.layout.item_family_product :
                        (viewType == 2 ? R.layout.item_garbage_category :
                                (viewType == 3 ? R.layout.item_hot_city :
                                        (viewType == 4 ? R.layout.item_search_hot_keys :
                                                (viewType == 5 ? R.layout.item_switch_city :
                                                        R.layout.item_category_details)))));
        this.viewType = viewType;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object itemData) {
        // Each case casts itemData to the type its row expects; an item of another type throws
        // ClassCastException.
        switch (viewType) {
            case 0:
                GarbageItem garbageItem = (GarbageItem) itemData;
                ImageView categoryView = baseViewHolder.getView(R.id.iv_category);
                ((TextView) baseViewHolder.getView(R.id.tv_garbage_name)).setText(garbageItem.getName());
                // The small icon is looked up by the item's type id and loaded with Glide into the
                // row's ImageView.
                GarbageTypeResource itemResource = GarbageTypeResources.findById(garbageItem.getTypeId());
                Glide.with(categoryView)
                        .load(itemResource.getSmallIcon())
                        .into(categoryView);
                break;
            case 1:
                FamilyProduct familyProduct = (FamilyProduct) itemData;
                baseViewHolder.setImageResource(R.id.iv_product_icon, familyProduct.getIcon());
                baseViewHolder.setText(R.id.tv_product_name, familyProduct.getName());
                baseViewHolder.setText(R.id.tv_product_desc, familyProduct.getDescription());
                break;
            case 2:
                GarbageType garbageType = (GarbageType) itemData;
                ImageView imageView = baseViewHolder.getView(R.id.iv_category);
                TextView tvGarbageType = baseViewHolder.getView(R.id.tv_category_name);
                TextView tvDescription = baseViewHolder.getView(R.id.tv_category_details);
                TextView tvRequest = baseViewHolder.getView(R.id.tv_put_request);
                tvGarbageType.setText(garbageType.getName());
                tvDescription.setText(garbageType.getDescription());
                // The same resource supplies the large icon and the colour of both the category
                // name and the put request label.
                GarbageTypeResource resource = GarbageTypeResources.findById(garbageType.getTypeId());
                Glide.with(imageView)
                        .load(resource.getBigIcon())
                        .into(imageView);
                tvGarbageType.setTextColor(resource.getColor());
                tvRequest.setTextColor(resource.getColor());
                // Tips become a bulleted list: "a;b" gives two bullets on two lines, with dots in
                // the category colour, text in the fixed colour #3d3d3d, and line height doubled
                // from the measured value.
                String[] split = garbageType.getTips().split(";");
                TextView tips = baseViewHolder.getView(R.id.tv_garbage_type_tips_content);
                int lineHeight = tips.getLineHeight();
                SpanUtils spanUtils = SpanUtils.with(tips);
                for (int i = 0; i < split.length; i++) {
                    spanUtils.append("● ")
                            .setForegroundColor(resource.getColor())
                            .append(split[i])
                            .setForegroundColor(Color.parseColor("#3d3d3d"))
                            .setLineHeight(lineHeight * 2, 2);
                    if (i != split.length - 1) {
                        spanUtils.appendLine();
                    }
                }
                spanUtils.create();
                break;
            // Hot cities and switch cities both go through bindCity, which tells them apart by
            // viewType.
            case 3:
                bindCity(baseViewHolder, (City) itemData);
                break;
            case 4:
                baseViewHolder.setText(R.id.tv_search_key, (String) itemData);
                break;
            // Case 5 and every unlisted viewType bind a City.
            case 5:
            default:
                bindCity(baseViewHolder, (City) itemData);
                break;
        }
    }

    /**
     * For viewType 3 only the hot city name is set; any other viewType fills tv_city_name and the
     * initial label.
     */
    public void bindCity(BaseViewHolder baseViewHolder, City itemData) {
        switch (viewType) {
            default:
                baseViewHolder.setText(R.id.tv_city_name, itemData.getCityName());
                final TextView tvCityInitial = baseViewHolder.getView(R.id.tv_city_initial);
                // A null or empty initial hides the label with INVISIBLE, which keeps its space in
                // the layout. A non-empty one is set and shown again, undoing a hide left over
                // from a recycled row.
                if (TextUtils.isEmpty(itemData.getInitial())) {
                    tvCityInitial.setVisibility(View.INVISIBLE);
                } else {
                    tvCityInitial.setText(itemData.getInitial());
                    tvCityInitial.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                baseViewHolder.setText(R.id.tv_hot_city, itemData.getCityName());
                break;
        }
    }
}
