package app.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.y_2;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.briroria.garbageplus.entity.AsrToken;
import com.orangemedia.garbageplus.R;

import jaygoo.widget.wlv.RenderView;
import jaygoo.widget.wlv.WaveLineView;

import api.ApiClient;
import app.asr.AsrRecognizer;
import app.asr.GarbageTask;
import app.asr.ViewClickTask;
import app.garbage.CachedTokenCallable;
import binding.FragmentVoiceSearchBinding;
import click.ClickHandler;
import speech.RecognizerCallback;
import speech.ResultListener;
import t4.u_2;
import viewmodel.GarbageViewModel;

/**
 * Voice search screen: the recognizer, the wave animation and result display.
 */
public class VoiceSearchFragment extends Fragment {

    public static final int DEFAULT_STATE=0;

    @Override
    public View E(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState
    ) {
        this.binding = (FragmentVoiceSearchBinding) androidx.databinding.c_2.c(inflater,
                R.layout.fragment_voice_search, container, false);

        this.viewModel = new y_2(this).a(GarbageViewModel.class);
        this.viewModel.searchResults.d(s(), new SearchResultObserver(this, 0));

        this.binding.voiceButton.setOnTouchListener(new VoiceTouchListener(this));

        // report feedback
        this.binding.tvFeedback.setOnClickListener(new ClickHandler(this));

        // Without permission, recognition waits until a press requests it or M finds it granted.
        if(PermissionUtils.isGranted("MICROPHONE")) {
            this.startRecognition();
        }

        return this.binding.e;
    }

    @Override
    public void F() {
        C = true;
        final RecognizerCallback callback = this.recognizer;
        if(null != callback) {
            AsrRecognizer asrRecognizer = (AsrRecognizer) callback;
            asrRecognizer.nui.release();
            w4.b_2 disposable = asrRecognizer.tokenDisposable;
            if (disposable != null && !disposable.isDisposed()) {
                asrRecognizer.tokenDisposable.dispose();
            }
        }
        final WaveLineView waveLineView = this.binding.waveLineView;
        if (waveLineView.getHolder() != null && waveLineView.getHolder().getSurface() != null) {
            waveLineView.getHolder().getSurface().release();
            waveLineView.getHolder().removeCallback(waveLineView);
        }
    }

    @Override
    public void L() {
        C = true;
        final RenderView renderView = this.binding.waveLineView;
        synchronized(RenderView.d) {
            RenderView.a_2 renderThread = renderView.c;
            if (renderThread != null) {
                renderThread.e = true;
            }
        }
    }

    @Override
    public void M() {
        C = true;
        final RenderView renderView = this.binding.waveLineView;
        Object lock = RenderView.d;
        synchronized(lock) {
            RenderView.a_2 renderThread = renderView.c;
            if (renderThread != null) {
                renderThread.e = false;
                lock.notifyAll();
            }
        }

        // Covers permission granted while away: the recognizer is created on return if it does not
        // exist yet.
        if(null==this.recognizer && PermissionUtils.isGranted("MICROPHONE")) {
            startRecognition();
        }
    }

    public static final class SpeechPanelListener implements ResultListener {

        public final VoiceSearchFragment fragment;

        public SpeechPanelListener(VoiceSearchFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onBusy() {
            // Posted through the fragment's handler so the views change on that handler's thread.
            fragment.handler.post(new UiUpdateRunnable(SpeechPanelListener.this,0));
        }
    }

    public final void startRecognition() {
        if(!u()) { return; }

        AsrRecognizer asrRecognizer = (AsrRecognizer) (this.recognizer = new AsrRecognizer());
        Context context = e();

        // reuse the cached token while it has not expired
        String tokenJson = SPUtils.getInstance().getString("SP_KEY_ASR_TOKEN");
        boolean empty = StringUtils.isEmpty(tokenJson);
        AsrToken token = null;
        if (!empty) {
            AsrToken cachedToken = GsonUtils.fromJson(tokenJson, AsrToken.class);
            if (cachedToken != null) {
                // Expiry is compared in seconds; 5_999 ms counts as 5 s, and a token expiring at 5
                // is still reused.
                long now = System.currentTimeMillis() / 1000L;
                if (cachedToken.getExpireTime() >= now) {
                    token = cachedToken;
                }
            }
        }
        u_2 tokenSource;
        if (token == null) {
            // With no valid cached token, a new one is fetched and reduced to its token string.
            tokenSource = ApiClient.service().getAsrToken().f(q5.a_2.b).c(GarbageTask.tokenTransformer).d(AsrToken::getToken);
        } else {
            CachedTokenCallable tokenCallable = new CachedTokenCallable(token);
            tokenSource = new i5.c_2<>(tokenCallable);
        }
        ViewClickTask onToken = new ViewClickTask(asrRecognizer, context);
        y4.f_2 onError = a5.a_2.e;
        c5.h_2 tokenObserver = new c5.h_2<>(onToken, onError);
        tokenSource.a(tokenObserver);
        // Stored so F can cancel the token request.
        asrRecognizer.tokenDisposable = tokenObserver;

        ((AsrRecognizer) this.recognizer).resultListener = new SpeechPanelListener(this);
    }

    public final void scheduleHintReset() {
        // Runs hintResetRunnable after 3000 ms.
        this.handler.postDelayed(hintResetRunnable, 3000L);
    }

    /**
     * Created without a Looper argument, so it posts to the creating thread.
     */
    public final Handler handler = new Handler();
    public RecognizerCallback recognizer;

    public Runnable hintResetRunnable = new Runnable() {
        @Override
        public void run() {
            binding.tvSearchText.setText(q(R.string.voice_search_tv_say_garbage_name));
            binding.tvFeedback.setVisibility(View.GONE);
            binding.resultView.setVisibility(View.GONE);
        }
    };

    public GarbageViewModel viewModel;
    public FragmentVoiceSearchBinding binding;
}
