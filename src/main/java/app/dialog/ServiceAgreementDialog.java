/*
 * Full-screen page displaying the service agreement, loaded from a text asset containing HTML. The
 * asset is decoded as UTF-8, turned into styled text with working links, and placed in
 * tv_service_agreement. The back icon is pushed below the status bar and handled by
 * BackClickListener. onActivityCreated leaves the window as the style sets it.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.orangemedia.garbageplus.R;

import java.io.InputStream;

import app.base.BaseDialogFragment;
import app.listener.BackClickListener;

public class ServiceAgreementDialog extends BaseDialogFragment {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        dialog.getWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialogStyle);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_service_agreement, container);
        ImageView ivBack = rootView.findViewById(R.id.iv_back);
        TextView textView = rootView.findViewById(R.id.tv_service_agreement);
        BarUtils.addMarginTopEqualStatusBarHeight(ivBack);
        ivBack.setOnClickListener(new BackClickListener(this));

        try {
            String assetPath = "garbage_plus_service_agreement.txt";
            // Any exception here, from a detached fragment with no context to a missing or
            // unreadable asset, is printed, and the page still opens with the layout's own text.
            InputStream is = getContext().getAssets().open(assetPath);
            String text = ConvertUtils.inputStream2String(is, "UTF-8");
            // The two-argument fromHtml exists from API 24; its legacy mode renders like the
            // one-argument form used on older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
            } else {
                textView.setText(Html.fromHtml(text));
            }
            textView.setClickable(true);
            // LinkMovementMethod routes taps to the link spans, so links in the agreement can be
            // opened.
            textView.setMovementMethod(new LinkMovementMethod());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

}
