package app.ui.search;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;

/** The microphone permission's answer: once granted, the recogniser starts. */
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
        ToastUtils.showShort("没有录音权限");
    }
}
