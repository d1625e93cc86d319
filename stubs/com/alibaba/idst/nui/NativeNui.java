package com.alibaba.idst.nui;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the cloud speech service's client; no speech service runs here. A dialog calls the
 * app's callbacks in the SDK's order on the SDK's own thread: the audio opens, audio is asked for
 * and its volume reported, the voice starts, the first half of the text comes as a partial
 * result, the whole as the sentence's end; stopDialog completes the transcription and pauses the
 * audio, release closes it. The recognised text is the system property nui.recognized_text; with
 * none, or when no audio can be read, the dialog ends in EVENT_ASR_ERROR.
 */
public class NativeNui {
    public static final String TEXT_PROPERTY = "nui.recognized_text";

    public final ExecutorService thread = Executors.newSingleThreadExecutor();
    public INativeNuiCallback callback;
    public volatile boolean inDialog;

    public int initialize(INativeNuiCallback callback, String parameters, Constants.LogLevel level, boolean saveLog) {
        if (callback == null || parameters == null || !parameters.contains("token")) {
            return 240011;
        }
        this.callback = callback;
        return 0;
    }

    public int setParams(String parameters) {
        return callback == null ? 240011 : 0;
    }

    /** The service's JSON answer carrying text. */
    public static String answer(String name, String text) {
        return "{\"header\":{\"namespace\":\"SpeechTranscriber\",\"name\":\"" + name + "\",\"status\":20000000},"
                + "\"payload\":{\"index\":1,\"result\":\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}}";
    }

    public int startDialog(Constants.VadMode mode, String parameters) {
        if (callback == null || inDialog) {
            return 240011;
        }
        inDialog = true;
        final INativeNuiCallback target = callback;
        thread.execute(() -> {
            target.onNuiAudioStateChanged(Constants.AudioState.STATE_OPEN);
            byte[] audio = new byte[2560];
            String text = System.getProperty(TEXT_PROPERTY, "");
            if (target.onNuiNeedAudioData(audio, audio.length) < 0 || text.isEmpty()) {
                inDialog = false;
                target.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_ERROR, 240068, 0, null, null);
                return;
            }
            long sum = 0;
            for (byte sample : audio) {
                sum += (long) sample * sample;
            }
            target.onNuiAudioRMSChanged((float) (10 * Math.log10(sum / (double) audio.length + 1) - 160));
            target.onNuiEventCallback(Constants.NuiEvent.EVENT_VAD_START, 0, 0, null, null);
            String partial = text.substring(0, (text.length() + 1) / 2);
            target.onNuiEventCallback(Constants.NuiEvent.EVENT_ASR_PARTIAL_RESULT, 0, 0, null,
                    new AsrResult(false, 0, answer("TranscriptionResultChanged", partial)));
            target.onNuiEventCallback(Constants.NuiEvent.EVENT_SENTENCE_END, 0, 0, null,
                    new AsrResult(false, 0, answer("SentenceEnd", text)));
        });
        return 0;
    }

    public int stopDialog() {
        if (!inDialog) {
            return 240011;
        }
        inDialog = false;
        final INativeNuiCallback target = callback;
        thread.execute(() -> {
            target.onNuiEventCallback(Constants.NuiEvent.EVENT_TRANSCRIBER_COMPLETE, 0, 0, null, new AsrResult(true, 0, null));
            target.onNuiAudioStateChanged(Constants.AudioState.STATE_PAUSE);
        });
        return 0;
    }

    public int release() {
        if (callback != null) {
            final INativeNuiCallback target = callback;
            callback = null;
            thread.execute(() -> target.onNuiAudioStateChanged(Constants.AudioState.STATE_CLOSE));
        }
        return 0;
    }
}
