/*
 * Turns presses on the voice button into push-to-talk dialogs. A press starts a dialog and a
 * release or cancel stops it, with the wave view shown and animated in between. Before the
 * recognizer is initialized, a press or a release reports busy instead whenever a listener is set.
 * Without microphone permission, a press requests it with an explanation.
 */
package app.ui.search;

import android.view.MotionEvent;
import android.view.View;

import com.alibaba.idst.nui.Constants;
import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;

import app.asr.AsrRecognizer;
import app.asr.GarbageTask;
import speech.RecognizerCallback;
import speech.ResultListener;

public final class VoiceTouchListener implements View.OnTouchListener {

    public VoiceTouchListener(VoiceSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // microphone permission
                if(PermissionUtils.isGranted(PermissionConstants.MICROPHONE)) {
                    RecognizerCallback callback = fragment.recognizer;
                    // With no recognizer yet, the press does nothing.
                    if(null != callback) {
                        AsrRecognizer recognizer = (AsrRecognizer) callback;
                        ResultListener listener;
                        // not ready yet: report busy instead of starting
                        if (!recognizer.initialized && (listener = recognizer.listener) != null) {
                            listener.onBusy();
                        } else {
                            // Starts a dialog in push-to-talk mode with empty JSON parameters.
                            recognizer.nui.startDialog(Constants.VadMode.TYPE_P2T, "{}");
                        }
                        fragment.binding.waveLineView.setVisibility(View.VISIBLE);
                        fragment.binding.waveLineView.startAnim();
                    }
                } else { // micro not open
                    // MicrophonePermissionCallback receives the fragment so it can act once the
                    // request resolves.
                    PermissionUtils.permission(PermissionConstants.MICROPHONE).explain(GarbageTask.VOICE_EXPLAINER)
                            .callback(new MicrophonePermissionCallback(fragment))
                            .request();
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                RecognizerCallback callback = fragment.recognizer;
                if(null != callback) {
                    AsrRecognizer recognizer = (AsrRecognizer) callback;
                    ResultListener listener;
                    if (!recognizer.initialized && (listener = recognizer.listener) != null) {
                        listener.onBusy();
                    } else {
                        // Ends the push-to-talk dialog that the press started.
                        recognizer.nui.stopDialog();
                    }

                    fragment.binding.waveLineView.stopAnim();

                    fragment.binding.waveLineView.setVisibility(View.GONE);
                }
                break;
            }
        }

        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs.
        return false;
    }

    private final VoiceSearchFragment fragment;
}
