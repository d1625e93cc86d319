/*
 * Shows one item as a full-screen card: its name, and its category's description, icon, color and
 * tips. The constructor stores the item as JSON in the fragment arguments, and onCreate reads it
 * back before onCreateView builds the card. The host context must implement
 * GarbageDetailsListener, which onAttach enforces by throwing, and onDetach drops that reference.
 * Three views get GuideActionListener instances with types 0, 1 and 2.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.AutoSizeableTextView;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.bumptech.glide.Glide;
import com.briroria.garbageplus.entity.GarbageItem;
import com.briroria.garbageplus.entity.GarbageTypeResource;
import com.orangemedia.garbageplus.R;

import app.base.BaseDialogFragment;
import app.garbage.GarbageTypeResources;

/**
 * Full-screen detail card for one GarbageItem. The item must be non-null and have a garbage type,
 * because onCreateView reads its name, description, type id and tips without checks.
 */
public class GarbageDetailsDialog extends BaseDialogFragment {

    /**
     * Host activity cast in onAttach; it is null before attach and after detach.
     */
    public GarbageDetailsListener listener;
    public GarbageItem garbageItem;

    /** The framework's constructor when it recreates the dialog; onCreate reads the item back. */
    public GarbageDetailsDialog() {
    }

    /**
     * Serialises the item into the arguments so it survives recreation; the field set here is
     * replaced in onCreate.
     */
    public GarbageDetailsDialog(GarbageItem garbageItem) {
        this.garbageItem = garbageItem;
        Bundle bundle = new Bundle();
        bundle.putString("ARG_GARBAGE_ITEM", GsonUtils.toJson(garbageItem));
        setArguments(bundle);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // Transparent background, plus dark status bar icons on API 23 and up or a black status
        // bar on older versions.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            window.setStatusBarColor(Color.BLACK);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof GarbageDetailsListener) {
            listener = (GarbageDetailsListener) context;
        } else {
            // Failing here stops the dialog from running in a host that cannot receive its
            // callback.
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        garbageItem = GsonUtils.fromJson(getArguments().getString("ARG_GARBAGE_ITEM"), GarbageItem.class);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_garbage_details, null);
        rootView.findViewById(R.id.iv_close).setOnClickListener(new GuideActionListener(this, 0));
        rootView.findViewById(R.id.view_errors).setOnClickListener(new GuideActionListener(this, 1));
        rootView.findViewById(R.id.view_share).setOnClickListener(new GuideActionListener(this, 2));
        TextView garbageNameView = rootView.findViewById(R.id.tv_garbage_name);
        garbageNameView.setText(garbageItem.getName());
        // The name's width is estimated as character count times text size in pixels, and compared
        // with 79% of the screen width. For example, at a 60 px text size on a 1080 px screen the
        // limit is 853.2 px. An 8-character name (480 px) keeps its size, while a 15-character
        // name (900 px) turns on uniform auto-sizing.
        float charWidth = garbageNameView.getTextSize();
        float max = (float) (ScreenUtils.getScreenWidth() * 0.79);
        if (garbageItem.getName().length() * charWidth > max) {
            // API 27 and up call the TextView method directly. Older versions go through
            // AutoSizeableTextView, and when the view does not implement it, auto-sizing is
            // skipped.
            if (Build.VERSION.SDK_INT >= 27) {
                garbageNameView.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            } else if (garbageNameView instanceof AutoSizeableTextView) {
                ((AutoSizeableTextView) garbageNameView).setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
            }
            // The range is set after the defaults, which would reset it.
            if (Build.VERSION.SDK_INT >= 27) {
                // Range 10 to 500 pixels with step 1.
                garbageNameView.setAutoSizeTextTypeUniformWithConfiguration(10, 500, 1, TypedValue.COMPLEX_UNIT_PX);
            } else if (garbageNameView instanceof AutoSizeableTextView) {
                ((AutoSizeableTextView) garbageNameView).setAutoSizeTextTypeUniformWithConfiguration(10, 500, 1, TypedValue.COMPLEX_UNIT_PX);
            }
        }
        ((TextView) rootView.findViewById(R.id.tv_garbage_details))
                .setText(garbageItem.getGarbageType().getDescription());
        // The lookup result is used without a null check, so every type id an item can carry must
        // be known to GarbageTypeResources.
        GarbageTypeResource typeRes = GarbageTypeResources
                .findById(garbageItem.getGarbageType().getTypeId());
        TextView categoryNameView = rootView.findViewById(R.id.tv_garbage_category_name);
        ImageView garbageIcon = rootView.findViewById(R.id.iv_garbage);

        Glide.with(garbageIcon).load(typeRes.getBigIcon()).into(garbageIcon);

        categoryNameView.setText(typeRes.getTypeName());
        categoryNameView.setTextColor(typeRes.getColor());
        // The name view's background must be a GradientDrawable or the cast throws; its fill takes
        // the category color.
        GradientDrawable background = (GradientDrawable) garbageNameView.getBackground();
        background.setColor(typeRes.getColor());

        TextView putRequestView = rootView.findViewById(R.id.tv_put_request);
        putRequestView.setTextColor(typeRes.getColor());

        String type = garbageItem.getGarbageType().getTips();
        // Tips are separated by semicolons, and each becomes a bullet in the category color
        // followed by dark gray text. For "a;b" the loop appends two bullet lines with one line
        // break between them and none after the last.
        String[] tips = type.split(";");

        TextView garbageTipsContentView = rootView.findViewById(R.id.tv_garbage_type_tips_content);
        // Read before any span is applied; each tip span gets twice this value as its line height.
        int lineHeight = garbageTipsContentView.getLineHeight();

        SpanUtils spanUtils = SpanUtils.with(garbageTipsContentView);
        for (int i = 0; i < tips.length; i++) {
            String tip = tips[i];
            spanUtils.append("● ")
                    .setForegroundColor(typeRes.getColor())
                    .append(tip)
                    .setForegroundColor(Color.parseColor("#3d3d3d"))
                    .setLineHeight(lineHeight * 2, 2);
            if (i != tips.length - 1) {
                spanUtils.appendLine();
            }
        }
        // create() writes the built text into the view passed to SpanUtils.with.
        spanUtils.create();

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared after super.onDetach() so the fragment keeps no reference to the host.
        listener = null;
    }

    public interface GarbageDetailsListener {

        void onItemSelected(GarbageItem garbageItem);

    }

}
