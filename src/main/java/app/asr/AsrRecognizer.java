/*
 * Connects a native speech engine to a ResultListener, feeding it microphone audio and turning its
 * recognition events into text updates. The engine pulls audio through onNuiNeedAudioData and
 * drives the recorder's start, stop and release through audio state events. Recognition events
 * build up sentenceText, which is sent as the final text when transcription completes. The
 * recorder field must be set before the engine asks for audio or reports an audio state change.
 */
package app.asr;

import app.collect.NullableBox;

import android.media.AudioRecord;

import com.alibaba.idst.nui.AsrResult;
import com.alibaba.idst.nui.Constants;
import com.alibaba.idst.nui.INativeNuiCallback;
import com.alibaba.idst.nui.KwsResult;
import com.alibaba.idst.nui.NativeNui;
import com.blankj.utilcode.util.GsonUtils;
import com.briroria.garbageplus.asr.aliyun.model.AsrData;
import com.briroria.garbageplus.asr.aliyun.model.Payload;

import io.reactivex.disposables.Disposable;
import speech.RecognizerCallback;
import speech.ResultListener;

import java.util.Objects;

public class AsrRecognizer implements RecognizerCallback, INativeNuiCallback {

    public final NativeNui nui = new NativeNui();
    /**
     * Optional; each callback checks it for null before notifying, so events arriving with no
     * listener are dropped.
     */
    public ResultListener listener;
    public boolean initialized = false;
    /** The speech token request, cancelled when the page goes. */
    public Disposable tokenDisposable;

    public AudioRecord recorder;

    /**
     * Finished sentences of the current utterance: cleared on EVENT_VAD_START, appended to on
     * EVENT_SENTENCE_END and replaced on EVENT_ASR_RESULT.
     */
    public String sentenceText = "";

    public AsrRecognizer() {
    }

    @Override
    public int onNuiNeedAudioData(byte[] bytes, int length) {
        // Returns -1 without reading when the recorder is not initialized; otherwise the engine
        // gets whatever AudioRecord.read returns for up to length bytes.
        boolean isInitialized = recorder.getState() == AudioRecord.STATE_INITIALIZED;
        if (!isInitialized) {
            return -1;
        }
        return recorder.read(bytes, 0, length);
    }

    @Override
    public void onNuiAudioRMSChanged(float val) {
        if (this.listener != null) {
            // Maps -160..0 to 0..100, truncating val before the shift: val -80.5 becomes -80, then
            // 80 / 1.6 = 50, and val 0 gives 100.
            this.listener.onSpeechVolumeChanged((int) (((int) val + 160) / 1.6f));
        }
    }

    @Override
    public void onNuiAudioStateChanged(Constants.AudioState state) {
        switch (state) {
            case STATE_OPEN:
                // The engine owns the recorder lifecycle here: OPEN starts capture, PAUSE stops it
                // and CLOSE releases it, after which this recorder cannot record again.
                recorder.startRecording();
                break;
            case STATE_PAUSE:
                recorder.stop();
                break;
            case STATE_CLOSE:
                recorder.release();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNuiEventCallback(
            Constants.NuiEvent event, final int resultCode, int arg2, KwsResult kwsResult, AsrResult asrResult) {
        Objects.toString(event);
        GsonUtils.toJson(kwsResult);
        GsonUtils.toJson(asrResult);
        switch (event) {
            case EVENT_VAD_START:
                sentenceText = "";
                break;
            case EVENT_ASR_PARTIAL_RESULT:
                if (this.listener != null && asrResult != null) {
                    String partAsrResultString = parseAsrResult(asrResult.asrResult);
                    String.format("onNuiEventCallback: partAsrResultString = %s", partAsrResultString);
                    // Partial text is shown after the committed sentences without changing
                    // sentenceText, so each new partial replaces the previous tail: "Hello." plus
                    // partial "how" sends "Hello.how".
                    this.listener.onSpeechResult(sentenceText + partAsrResultString, false, false);
                }
                break;
            case EVENT_SENTENCE_END:
                if (this.listener != null && asrResult != null) {
                    // A finished sentence is committed, so later partials are appended after it.
                    sentenceText = sentenceText + parseAsrResult(asrResult.asrResult);
                    String.format("onNuiEventCallback: sentenceAsrResultString = %s", sentenceText);
                    this.listener.onSpeechResult(sentenceText, false, false);
                }
                break;
            case EVENT_ASR_RESULT:
                if (this.listener != null && asrResult != null) {
                    String finalAsrResultString = parseAsrResult(asrResult.asrResult);
                    // Replaces the accumulated text with the whole result but notifies no one; the
                    // listener only receives it on EVENT_TRANSCRIBER_COMPLETE, and without a
                    // listener sentenceText is not updated.
                    sentenceText = finalAsrResultString;
                    String.format("onNuiEventCallback: finalAsrResultString = %s", finalAsrResultString);
                }
                break;
            case EVENT_TRANSCRIBER_COMPLETE:
                if (this.listener != null) {
                    // The only call that passes true as the second argument, marking the text as
                    // final.
                    this.listener.onSpeechResult(sentenceText, true, false);
                }
                break;
            case EVENT_ASR_ERROR:
                if (this.listener != null) {
                    this.listener.onSpeechError();
                }
                break;
            default:
                break;
        }
    }

    // Reads payload.result out of the JSON in asrResult, or "" when any step is missing.
    public final String parseAsrResult(String asrResult) {
        // Each stage unwraps the previous box and treats a null value as missing, so a null at any
        // step carries through to return "".
        Object raw = (asrResult == null ? NullableBox.EMPTY : new NullableBox<>(asrResult)).value;
        NullableBox dataBox;
        if (raw == null) {
            dataBox = NullableBox.EMPTY;
        } else {
            // A null result from parsing ends the chain the same way as null input.
            AsrData data = GsonUtils.fromJson((String) raw, AsrData.class);
            dataBox = data == null ? NullableBox.EMPTY : new NullableBox<>(data);
        }
        Object dataValue = dataBox.value;
        NullableBox payloadBox;
        if (dataValue == null) {
            payloadBox = NullableBox.EMPTY;
        } else {
            Payload payload = ((AsrData) dataValue).getPayload();
            payloadBox = payload == null ? NullableBox.EMPTY : new NullableBox<>(payload);
        }
        Object payloadValue = payloadBox.value;
        NullableBox textBox;
        if (payloadValue == null) {
            textBox = NullableBox.EMPTY;
        } else {
            String result = ((Payload) payloadValue).result;
            textBox = result == null ? NullableBox.EMPTY : new NullableBox<>(result);
        }
        Object text = textBox.value;
        // For JSON {"payload":{"result":"hi"}} this returns "hi"; with no payload or no result it
        // returns "".
        return (String) (text == null ? "" : text);
    }

    @Override
    public void onNuiVprEventCallback(Constants.NuiVprEvent event) {
        // 声纹的回调
    }
}
