/*
 * Full-screen dialog where the user reports that a GarbageItem is in the wrong category. The item
 * travels through the fragment arguments as JSON, so onCreate can rebuild it after the framework
 * recreates the fragment. onCreateView then builds the form and relabels two choices for cities
 * without the wet/dry scheme. It wires WasteTypeCheckListener to update wasteType, and
 * ErrorClickListener to submit or close.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.GsonUtils;
import com.briroria.garbageplus.entity.GarbageItem;
import com.orangemedia.garbageplus.R;

import app.base.BaseDialogFragment;
import location.LocationManager;

public class ErrorDialog extends BaseDialogFragment {

    /**
     * Category label sent with the report; it keeps this value if the user submits without picking
     * a choice.
     */
    public String wasteType = "UNKNOW";
    public GarbageItem garbageItem;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background lets the layout's own shapes show. On API 23 and up the
        // status bar gets dark icons; below that it is painted black.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 状态栏字体颜色更改为黑色
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            window.setStatusBarColor(Color.BLACK);
        }
    }

    /**
     * garbageItem must be non-null; onCreateView formats its name into the title, and the submit reads its
     * type.
     */
    public ErrorDialog(GarbageItem garbageItem) {
        this.garbageItem = garbageItem;
        Bundle bundle = new Bundle();
        bundle.putString("ARG_GARBAGE_ITEM", GsonUtils.toJson(garbageItem));
        setArguments(bundle);
    }

    /** The framework's constructor when it recreates the dialog; onCreate reads the item back. */
    public ErrorDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites whatever the constructor set, so after recreation the item comes only from
        // the arguments bundle.
        garbageItem = GsonUtils.fromJson(getArguments().getString("ARG_GARBAGE_ITEM"), GarbageItem.class);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_error, null);
        TextView titleNameView = rootView.findViewById(R.id.tv_title_name);
        titleNameView.setText(getString(R.string.error_tv_title_name, garbageItem.getName()));

        RadioGroup radioGroup = rootView.findViewById(R.id.radioGroup);
        RadioButton wetButton = rootView.findViewById(R.id.rb_wet);
        RadioButton dryButton = rootView.findViewById(R.id.rb_dry);

        // Outside wet/dry cities the wet and dry choices are relabelled; WasteTypeCheckListener
        // reads these labels, so the report sends the text shown on screen.
        if (!LocationManager.instance.isWetDryCity()) {
            wetButton.setText("厨余垃圾");
            wetButton.setButtonDrawable(R.drawable.selector_rb_kistchen_waste);
            dryButton.setText("其他垃圾");
        }

        radioGroup.setOnCheckedChangeListener(new WasteTypeCheckListener(this, wetButton, dryButton));
        rootView.findViewById(R.id.tv_submit).setOnClickListener(new ErrorClickListener(this, 0));
        // A tap on cons_container only dismisses (type 1), while the submit view reports first
        // (type 0).
        rootView.findViewById(R.id.cons_container).setOnClickListener(new ErrorClickListener(this, 1));

        return rootView;
    }
}
