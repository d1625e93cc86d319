package app.ui.search;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.idst.nui.Constants;
import com.blankj.utilcode.util.PermissionUtils;

import jaygoo.widget.wlv.RenderView;
import jaygoo.widget.wlv.WaveLineView;

import app.asr.AsrRecognizer;
import app.asr.GarbageTask;
import speech.RecognizerCallback;
import speech.ResultListener;

/**
 * Press-to-talk: pressing starts recognition and shows the wave, releasing stops both.
 */
public final class VoiceTouchListener implements View.OnTouchListener {

    public VoiceTouchListener(VoiceSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        VoiceSearchFragment that = this.fragment;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // microphone permission
                if(PermissionUtils.isGranted("MICROPHONE")) {
                    RecognizerCallback callback = that.recognizer;
                    if(null != callback) {
                        AsrRecognizer recognizer = (AsrRecognizer) callback;
                        ResultListener listener;
                        // not ready yet: report busy instead of starting
                        if (!recognizer.initialized && (listener = recognizer.resultListener) != null) {
                            listener.onBusy();
                        } else {
                            // Push-to-talk VAD mode with an empty JSON parameter object.
                            recognizer.nui.startDialog(Constants.VadMode.TYPE_P2T, "{}");
                        }
                        // The wave is shown even when the recognizer only reported busy.
                        that.binding.waveLineView.setVisibility(View.VISIBLE);
                        that.binding.waveLineView.c();
                    }
                } else { // micro not open
                    // Without permission this press only requests it; recording starts on a later
                    // press.
                    PermissionUtils.permission("MICROPHONE").explain(GarbageTask.defaultPermissionExplainer)
                            .callback(new MicrophonePermissionCallback(that))
                            .request();
                }

                break;
            }
            case MotionEvent.ACTION_UP: {
                RecognizerCallback callback = that.recognizer;
                if(null != callback) {
                    AsrRecognizer recognizer = (AsrRecognizer) callback;
                    ResultListener listener;
                    // Same readiness guard as on press, so an uninitialized recognizer is never
                    // told to stop.
                    if (!recognizer.initialized && (listener = recognizer.resultListener) != null) {
                        listener.onBusy();
                    } else {
                        recognizer.nui.stopDialog();
                    }

                    WaveLineView waveView = that.binding.waveLineView;
                    // Both run flags are cleared before the interrupt so the render loop exits
                    // instead of resuming.
                    waveView.b = false;
                    RenderView.a_2 renderThread = waveView.c;
                    if (renderThread != null && renderThread.c) {
                        renderThread.c = false;
                        renderThread.interrupt();
                    }

                    // draw the idle wave once after the animation stops
                    Canvas canvas = null;
                    try {
                        // If lockCanvas returns null, the draw throws and the catch absorbs it.
                        // Unlocking happens only for a canvas actually obtained.
                        canvas = waveView.getHolder().lockCanvas(null);
                        canvas.drawColor(waveView.k);
                        waveView.g();

                        for (int i = 0; i < waveView.p.size(); ++i) {
                            canvas.drawPath(waveView.p.get(i), waveView.o);
                        }
                    } catch (Exception ignored) {
                    } finally {
                        if (canvas != null) {
                            waveView.getHolder().unlockCanvasAndPost(canvas);
                        }
                    }

                    that.binding.waveLineView.setVisibility(View.GONE);
                }
                break;
            }
        }

        // Returning false leaves the view's own touch handling active.
        return false;
    }

    private final VoiceSearchFragment fragment;
}
