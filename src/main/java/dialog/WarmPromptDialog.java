/*
 * Shows a non-cancelable, full-screen prompt inflated from dialog_warm_prompt and routes its two
 * buttons to agree and refuse. Both paths end by dismissing the dialog and finishing the host
 * activity. Only agree first stores the preference, starts the SDKs and launches MainActivity.
 */
package dialog;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.garbageplus.base.BaseApplication;
import com.briroria.garbageplus.view.activity.MainActivity;
import com.orangemedia.garbageplus.R;

import app.base.BaseDialogFragment;
import databinding.DialogWarmPromptBinding;

/**
 * The first-run consent prompt. Agreeing is remembered (agree_warm_prompt), starts the SDKs and
 * opens the main screen; refusing closes the app.
 */
public class WarmPromptDialog extends BaseDialogFragment {
    /** Who showed the prompt. */
    public interface WarmPromptListener {
    }

    public WarmPromptListener listener;
    public DialogWarmPromptBinding binding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.FullScreenDialogStyle);
        // Not cancelable, so back or an outside tap cannot close it; a button is the only way out.
        setCancelable(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        // The window exists only once the dialog is created, hence the null checks before setting
        // the background.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#66000000")));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_warm_prompt, container, false);
        binding.tvAgree.setOnClickListener(v -> agree());
        binding.tvRefuse.setOnClickListener(v -> refuse());
        return binding.getRoot();
    }

    public void agree() {
        FragmentActivity activity = requireActivity();
        // Stored before the SDKs start and the screen changes, so the choice is recorded even if a
        // later step throws.
        SPUtils.getInstance().put("agree_warm_prompt", true);
        BaseApplication.initSdks();
        startActivity(new Intent(activity, MainActivity.class));
        // The state-loss variant avoids an IllegalStateException if the host's state was already
        // saved.
        dismissAllowingStateLoss();
        activity.finish();
    }

    public void refuse() {
        dismissAllowingStateLoss();
        requireActivity().finish();
    }
}
