package app.dialog;

import android.app.Dialog;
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

    /** The framework's constructor when it recreates the dialog; D reads the texts back. */
    public ExplainDialog() {
    }

    @Override
    public void A(Bundle bundle) {
        Window window;
        super.A(bundle);
        Dialog dialog = this.d0;
        if (dialog != null && (window = dialog.getWindow()) != null) {
            this.d0.setCancelable(true);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setDimAmount(0.0f);
        }
    }

    @Override
    public void D(Bundle bundle) {
        super.D(bundle);
        this.title = this.f.getString("ARG_TITLE");
        this.message = this.f.getString("ARG_MESSAGE");
        k0(1, R.style.FullScreenDialogStyle);
    }

    @Override
    public View E(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_explain, viewGroup, true);
        String str = this.title;
        if (str != null) {
            this.binding.tvTitle.setText(str);
        }
        String str2 = this.message;
        if (str2 != null) {
            this.binding.tvMessage.setText(str2);
        }
        return this.binding.e;
    }

    @Override
    public void H() {
        super.H();
    }
}
