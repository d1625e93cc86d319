/*
 * Resets the voice screen's labels after a recognizer callback: index 0 shows the busy text, any
 * other index shows the spoken-name prompt, and both hide the feedback link.
 */
package app.ui.search;

import android.view.View;

import com.orangemedia.garbageplus.R;

public final class UiUpdateRunnable implements Runnable {

    @Override public final void run() {
        switch (this.index) {
            case 0: {
                VoiceSearchFragment fragment=this.callback.fragment;
                fragment.binding.tvFeedback.setVisibility(View.GONE);
                fragment.binding.tvSearchText.setText(R.string.listening_busy);
                break;
            }
            default: {
                VoiceSearchFragment fragment=this.callback.fragment;
                fragment.binding.tvFeedback.setVisibility(View.GONE);
                fragment.binding.tvSearchText.setText(R.string.voice_search_tv_say_garbage_name);
                break;
            }
        }
    }

    /**
     * Index 0 means busy; SpeechPanelListener passes 0 from onBusy and 1 from onSpeechError.
     */
    public final int index;
    public final VoiceSearchFragment.SpeechPanelListener callback;

    public UiUpdateRunnable(VoiceSearchFragment.SpeechPanelListener callback, int index) {
        this.index = index;
        this.callback = callback;
    }
}
