/*
 * A full-screen dialog that shows a title and a message. The two-argument constructor puts both
 * texts into the arguments bundle, and onCreate reads them back, so they survive when the
 * framework recreates the fragment through the no-argument constructor. onCreateView then sets
 * each text that is not null.
 */
package app.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.orangemedia.garbageplus.R;

import androidx.databinding.DataBindingUtil;

import app.base.BaseDialogFragment;
import databinding.DialogExplainBinding;

public class ExplainDialog extends BaseDialogFragment {
    public DialogExplainBinding binding;
    public String title;
    public String message;

    public ExplainDialog(String title, String message) {
        this.title = title;
        this.message = message;
        Bundle bundle = new Bundle();
        bundle.putString("ARG_TITLE", title);
        bundle.putString("ARG_MESSAGE", message);
        setArguments(bundle);
    }

    /** The framework's constructor when it recreates the dialog; onCreate reads the texts back. */
    public ExplainDialog() {
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        Window window;
        super.onActivityCreated(bundle);
        Dialog dialog = getDialog();
        if (dialog != null && (window = dialog.getWindow()) != null) {
            // This dialog can be cancelled with back or an outside touch; the window is also made
            // transparent and undimmed.
            dialog.setCancelable(true);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.0f);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Arguments must be set before onCreate runs; the two-argument constructor sets them.
        this.title = getArguments().getString("ARG_TITLE");
        this.message = getArguments().getString("ARG_MESSAGE");
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The last argument attaches the inflated layout to the given parent, unlike the other
        // dialogs here.
        this.binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_explain, viewGroup, true);
        String title = this.title;
        if (title != null) {
            this.binding.tvTitle.setText(title);
        }
        String message = this.message;
        if (message != null) {
            this.binding.tvMessage.setText(message);
        }
        return this.binding.getRoot();
    }
}
