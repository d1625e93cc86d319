package app.ui.search;

import android.view.View;

import com.orangemedia.garbageplus.R;

/**
 * Index 0 shows the busy message; any other value restores the normal prompt. Both hide the
 * feedback link.
 */
public final class UiUpdateRunnable implements Runnable {

    @Override public final void run() {
        switch (this.index) {
            case 0: {
                VoiceSearchFragment that2=this.callback.fragment;
                that2.binding.tvFeedback.setVisibility(View.GONE);
                that2.binding.tvSearchText.setText(R.string.listening_busy);
                break;
            }
            default: {
                VoiceSearchFragment that1=this.callback.fragment;
                that1.binding.tvFeedback.setVisibility(View.GONE);
                that1.binding.tvSearchText.setText(R.string.voice_search_tv_say_garbage_name);
                break;
            }
        }
    }

    public final int index;
    public final VoiceSearchFragment.SpeechPanelListener callback;

    public UiUpdateRunnable(VoiceSearchFragment.SpeechPanelListener callback, int index) {
        this.index = index;
        this.callback = callback;
    }
}
