package app.ui.search;

import com.blankj.utilcode.util.PermissionUtils;

import app.dialog.OpenAccessDialog;

/**
 * The microphone permission's answer: once granted, the recogniser starts; a refusal asks the
 * user to open the permission in the app settings.
 */
public class MicrophonePermissionCallback implements PermissionUtils.SimpleCallback {
    public final VoiceSearchFragment fragment;

    public MicrophonePermissionCallback(VoiceSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGranted() {
        if (fragment.recognizer == null) {
            fragment.startRecognition();
        }
    }

    @Override
    public void onDenied() {
        new OpenAccessDialog().show(fragment.getChildFragmentManager(), "OpenAccessDialog");
    }
}
