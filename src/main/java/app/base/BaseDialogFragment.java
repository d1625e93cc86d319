package app.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

/**
 * The base of the app's dialogs. Its subclasses build themselves in A (activity created, the
 * dialog in d0), C (attached), D (created, the arguments in f), E (the view) and H (detached), and
 * use the short names below for the dialog calls they make.
 */
public class BaseDialogFragment extends DialogFragment {
    /** The dialog once the activity is created. */
    public Dialog d0;
    /** The arguments once created. */
    public Bundle f;
    /** The layout inflater, null until S makes one. */
    public LayoutInflater L;

    public void A(Bundle savedInstanceState) {
    }

    public void B(int requestCode, int resultCode, Intent data) {
    }

    public void C(Context context) {
    }

    public void D(Bundle savedInstanceState) {
    }

    public View E(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void H() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        B(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        C(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        f = getArguments();
        D(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return E(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        d0 = getDialog();
        A(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        H();
    }

    /** setStyle. */
    public void k0(int style, int theme) {
        setStyle(style, theme);
    }

    /** Dismisses the dialog, allowing state loss when asked. */
    public void j0(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }

    /** show. */
    public void l0(FragmentManager manager, String tag) {
        show(manager, tag);
    }

    public FragmentManager d() {
        return getChildFragmentManager();
    }

    public Context e() {
        return getContext();
    }

    public String q(int resId) {
        return getString(resId);
    }

    public String r(int resId, Object... formatArgs) {
        return getString(resId, formatArgs);
    }

    public LifecycleOwner s() {
        return getViewLifecycleOwner();
    }

    public FragmentActivity W() {
        return requireActivity();
    }

    public void h0(Intent intent) {
        startActivity(intent);
    }

    public void i0(Intent intent, int requestCode, Bundle options) {
        startActivityForResult(intent, requestCode, options);
    }

    public LayoutInflater S(Bundle savedInstanceState) {
        L = getLayoutInflater();
        return L;
    }
}
