package speech;

/** What the recogniser tells the voice search page. */
public interface ResultListener {
    void onSpeechVolumeChanged(int volume);

    /** The text heard so far, final once the speech is over. */
    void onSpeechResult(String text, boolean isFinal, boolean unused);

    void onSpeechError();

    /** The recogniser is not ready yet. */
    void onBusy();
}
