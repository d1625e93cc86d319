/*
 * Runs the push-to-talk voice search screen. Recognition starts once microphone permission is
 * held: startRecognition creates an AsrRecognizer, gets a speech token from the cache or the API,
 * and passes it on. SpeechPanelListener turns recognizer events into label, volume and search
 * updates, posting the label and search work through the handler. Results come back through the
 * view model to a SearchResultObserver, and VoiceTouchListener starts and stops dialogs on the
 * voice button. onDestroy releases the engine, cancels a pending token request and frees the wave
 * view.
 */
package app.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briroria.garbageplus.entity.AsrToken;
import com.orangemedia.garbageplus.R;


import api.ApiClient;
import app.asr.AsrRecognizer;
import app.asr.GarbageTask;
import app.asr.ViewClickTask;
import app.garbage.SegmentTask;
import databinding.FragmentVoiceSearchBinding;
import click.ClickHandler;
import speech.RecognizerCallback;
import speech.ResultListener;
import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import viewmodel.GarbageViewModel;

public class VoiceSearchFragment extends Fragment {

    public static final int DEFAULT_STATE=0;

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState
    ) {
        this.binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_voice_search, container, false);

        this.viewModel = new ViewModelProvider(this).get(GarbageViewModel.class);
        // Each result update drives either the no-result message or the expand dialog, and the
        // observer stops along with the view.
        this.viewModel.searchResults.observe(getViewLifecycleOwner(), new SearchResultObserver(this, 0));

        this.binding.voiceButton.setOnTouchListener(new VoiceTouchListener(this));

        // report feedback
        this.binding.tvFeedback.setOnClickListener(new ClickHandler(this));

        // Without permission, recognition waits until a press requests it or onResume finds it granted.
        if(PermissionUtils.isGranted(PermissionConstants.MICROPHONE)) {
            this.startRecognition();
        }

        return this.binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        final RecognizerCallback callback = this.recognizer;
        // The recognizer stays null if permission was never granted, in which case there is
        // nothing to release.
        if(null != callback) {
            AsrRecognizer asrRecognizer = (AsrRecognizer) callback;
            asrRecognizer.nui.release();
            Disposable disposable = asrRecognizer.tokenDisposable;
            // Only a subscription that is still live, such as a token request in flight, gets
            // disposed.
            if (disposable != null && !disposable.isDisposed()) {
                asrRecognizer.tokenDisposable.dispose();
            }
        }
        this.binding.waveLineView.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        this.binding.waveLineView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.binding.waveLineView.onResume();
        // The null check keeps a recognizer created in onCreateView from being replaced, while
        // still starting one if permission was granted while the screen was away.
        if(null==this.recognizer && PermissionUtils.isGranted(PermissionConstants.MICROPHONE)) {
            startRecognition();
        }
    }

    /**
     * Bridges recognizer callbacks to the screen; label and search updates are posted through the
     * handler, while volume changes go straight to the wave view.
     */
    public static final class SpeechPanelListener implements ResultListener {

        public final VoiceSearchFragment fragment;

        public SpeechPanelListener(VoiceSearchFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onBusy() {
            fragment.handler.post(new UiUpdateRunnable(SpeechPanelListener.this,0));
        }

        @Override
        public void onSpeechVolumeChanged(int volume) {
            fragment.binding.waveLineView.setVolume(volume);
        }

        /** Shows the text as it is heard; the final text is searched. */
        @Override
        public void onSpeechResult(String text, boolean isFinal, boolean unused) {
            // Partial results replace the label as they arrive; only a final, non-empty text
            // starts a search, which passes a fixed city argument.
            fragment.handler.post(() -> {
                fragment.binding.tvFeedback.setVisibility(View.GONE);
                fragment.binding.tvSearchText.setText(text);
                if (isFinal && !StringUtils.isEmpty(text)) {
                    fragment.viewModel.search("上海", text);
                }
            });
        }

        @Override
        public void onSpeechError() {
            fragment.handler.post(new UiUpdateRunnable(SpeechPanelListener.this, 1));
        }
    }

    public final void startRecognition() {
        // Returns early when the fragment is not attached, because getContext and the token flow
        // need a host.
        if(!isAdded()) { return; }

        // Replaces any earlier recognizer reference; onResume calls this only when the field is
        // null.
        AsrRecognizer asrRecognizer = (AsrRecognizer) (this.recognizer = new AsrRecognizer());
        Context context = getContext();

        // reuse the cached token while it has not expired
        String tokenJson = SPUtils.getInstance().getString("SP_KEY_ASR_TOKEN");
        boolean empty = StringUtils.isEmpty(tokenJson);
        AsrToken token = null;
        if (!empty) {
            AsrToken cachedToken = GsonUtils.fromJson(tokenJson, AsrToken.class);
            if (cachedToken != null) {
                // Expiry is compared in seconds: with expireTime 1000 and now 1000 the cached
                // token is still used, but at 1001 a new one is fetched.
                long now = System.currentTimeMillis() / 1000L;
                if (cachedToken.getExpireTime() >= now) {
                    token = cachedToken;
                }
            }
        }
        Single tokenSource;
        if (token == null) {
            // The request runs on the io scheduler; TOKEN_SAVER runs on success before the token
            // string is mapped out.
            tokenSource = ApiClient.getInstance().getAsrToken().subscribeOn(Schedulers.io()).doOnSuccess(GarbageTask.TOKEN_SAVER).map(AsrToken::getToken);
        } else {
            // A cached token is wrapped in a callable, so both paths give a Single that the single
            // subscribe below can handle.
            SegmentTask tokenCallable = new SegmentTask(token);
            tokenSource = Single.fromCallable(tokenCallable);
        }
        ViewClickTask onToken = new ViewClickTask(asrRecognizer, context);
        // Stored so onDestroy can cancel the token request.
        asrRecognizer.tokenDisposable = tokenSource.subscribe(onToken);

        ((AsrRecognizer) this.recognizer).listener = new SpeechPanelListener(this);
    }

    public final void scheduleHintReset() {
        // Each call queues another run, so calls made within three seconds of each other each fire
        // their own reset.
        this.handler.postDelayed(hintResetRunnable, 3000L);
    }

    /**
     * Runs UI work from recognizer callbacks and the delayed hint reset.
     */
    public final Handler handler = new Handler();
    public RecognizerCallback recognizer;

    /**
     * Puts back the spoken-name prompt and hides the feedback link and the result view.
     */
    public Runnable hintResetRunnable = new Runnable() {
        @Override
        public void run() {
            binding.tvSearchText.setText(getString(R.string.voice_search_tv_say_garbage_name));
            binding.tvFeedback.setVisibility(View.GONE);
            binding.resultView.setVisibility(View.GONE);
        }
    };

    public GarbageViewModel viewModel;
    public FragmentVoiceSearchBinding binding;
}
