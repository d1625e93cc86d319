/*
 * Binds garbage items into rows that show the name, the category and the English category name.
 * The row whose adapter position equals expandedPosition gets the expanded head background tinted
 * in its category colour, a large icon, a description and a bullet list of tips. Every other row
 * gets the collapsed head and hides that panel. Each row's report and share views get an
 * ItemClickListener of kind 0 or 1, which reaches the hosting screen through listener.
 */
package garbage.ui;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TextView;

import app.adapter.QuickAdapter;

import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.briroria.garbageplus.entity.GarbageItem;
import com.briroria.garbageplus.entity.GarbageType;
import com.briroria.garbageplus.entity.GarbageTypeResource;
import com.orangemedia.garbageplus.R;

public class GarbageExpandAdapter extends QuickAdapter {

    /**
     * Adapter position of the one expanded row; -1 matches no position, so by default every row is
     * collapsed. A row only changes when convert runs again for it, so setting this field alone
     * leaves rows already on screen as they are.
     */
    public int expandedPosition = -1;

    /**
     * 垃圾分类列表说明的颜色
     */
    public int tipColor = Color.parseColor("#3d3d3d");

    /**
     * The report and share click handlers read this; while it is null those clicks do nothing.
     */
    public ExpandListener listener;

    public GarbageExpandAdapter() {
        super(R.layout.item_search_result_expand);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object itemData) {
        GarbageItem garbageItem = (GarbageItem) itemData;
        baseViewHolder.setText(R.id.tv_garbage_name, garbageItem.getName());
        baseViewHolder.setText(R.id.tv_garbage_type, garbageItem.getGarbageType().getName());
        baseViewHolder.setText(R.id.tv_garbage_type_eng, garbageItem.getGarbageTypeResource().getEnglishName());
        GarbageType garbageType = garbageItem.getGarbageType();
        GarbageTypeResource garbageTypeResource = garbageItem.getGarbageTypeResource();
        View itemHead = baseViewHolder.getView(R.id.view_top);
        if (baseViewHolder.getAdapterPosition() == expandedPosition) {
            // The background resource is set first so that setColor tints the newly created
            // drawable; the cast assumes this resource inflates to a GradientDrawable.
            itemHead.setBackgroundResource(R.drawable.background_item_head);
            ((GradientDrawable) itemHead.getBackground()).setColor(garbageTypeResource.getColor());
            View itemExpandedLayout = baseViewHolder.getView(R.id.con_bottom);
            itemExpandedLayout.setVisibility(View.VISIBLE);
            baseViewHolder.setImageResource(R.id.iv_garbage_type, garbageTypeResource.getBigIcon());
            baseViewHolder.setText(R.id.tv_garbage_types, garbageType.getName());
            baseViewHolder.setTextColor(R.id.tv_garbage_types, garbageTypeResource.getColor());
            baseViewHolder.setText(R.id.tv_garbage_type_desc, garbageType.getDescription());
            baseViewHolder.setTextColor(R.id.tv_garbage_type_tips, garbageTypeResource.getColor());
            // Tips are one string separated by semicolons. For "a;b;c", three bullets are built
            // and joined by two line breaks, so the last line has no trailing break. An empty tips
            // string still yields one bullet with empty text.
            String[] split = garbageType.getTips().split(";");
            TextView tips = baseViewHolder.getView(R.id.tv_garbage_type_tips_content);
            int lineHeight = tips.getLineHeight();
            SpanUtils spanUtils = SpanUtils.with(tips);
            for (int i = 0; i < split.length; i++) {
                // Each bullet dot takes the category colour while its text uses tipColor, and the
                // line height is set to twice the TextView's measured lineHeight.
                spanUtils.append("● ")
                        .setForegroundColor(garbageTypeResource.getColor())
                        .append(split[i])
                        .setForegroundColor(tipColor)
                        .setLineHeight(lineHeight * 2, 2);
                if (i != split.length - 1) {
                    spanUtils.appendLine();
                }
            }
            // create() writes the built spans into tips, the TextView passed to SpanUtils.with.
            spanUtils.create();
        } else {
            itemHead.setBackgroundResource(R.drawable.background_item_head_collapse);
            ((GradientDrawable) itemHead.getBackground()).setColor(garbageTypeResource.getColor());
            View itemExpandedLayout = baseViewHolder.getView(R.id.con_bottom);
            itemExpandedLayout.setVisibility(View.GONE);
        }
        // New listeners are made on every bind so each view points at the item now shown in this
        // holder rather than one from an earlier bind; kind 0 reports an error and kind 1 shares.
        baseViewHolder.getView(R.id.view_errors).setOnClickListener(new ItemClickListener(this, garbageItem, 0));
        baseViewHolder.getView(R.id.view_share).setOnClickListener(new ItemClickListener(this, garbageItem, 1));
    }

    public interface ExpandListener {
    }
}
