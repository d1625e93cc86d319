/*
 * Full-screen prompt with two buttons, both served by DialogClickListener: the close button (type
 * 0) only dismisses, and the open button (type 1) opens the app settings and then dismisses.
 * onCreate sets the no-title full-screen style before the framework creates the dialog, and
 * onActivityCreated styles the window once it exists.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.orangemedia.garbageplus.R;

import app.base.BaseDialogFragment;

public class OpenAccessDialog extends BaseDialogFragment {

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both the dialog and its window can be null, for example when the fragment is not shown
        // as a dialog, so each is checked before the window is styled.
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // 状态栏字体颜色更改为黑色
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            window.setStatusBarColor(Color.BLACK);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect when called before the dialog is created, which is why it
        // sits in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the full-screen style set in onCreate decides the window size.
        View rootView = inflater.inflate(R.layout.dialog_open_access, null);
        rootView.findViewById(R.id.btn_close).setOnClickListener(new DialogClickListener(this, 0));
        rootView.findViewById(R.id.btn_open).setOnClickListener(new DialogClickListener(this, 1));
        return rootView;
    }
}
