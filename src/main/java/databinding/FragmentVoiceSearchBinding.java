/*
 * Exposes the voice search screen's search text and feedback labels, the result container, the
 * wave line view and the voice button, all found by id once. No variables are bound.
 */
package databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.orangemedia.garbageplus.R;

/** Binding of layout fragment_voice_search: its views by id. */
public class FragmentVoiceSearchBinding extends ViewDataBinding {
    public final android.widget.TextView tvSearchText;
    public final android.widget.TextView tvFeedback;
    public final android.view.View resultView;
    public final jaygoo.widget.wlv.WaveLineView waveLineView;
    /**
     * resultView and voiceButton are plain Views; the wave line view must be the library's
     * WaveLineView class.
     */
    public final android.view.View voiceButton;

    public FragmentVoiceSearchBinding(DataBindingComponent component, View root) {
        super(component, root, 0);
        tvSearchText = root.findViewById(R.id.tv_search_text);
        tvFeedback = root.findViewById(R.id.tv_feedback);
        resultView = root.findViewById(R.id.result_view);
        // A missing wave_line_view id leaves waveLineView null rather than failing here.
        waveLineView = root.findViewById(R.id.wave_line_view);
        voiceButton = root.findViewById(R.id.voice_button);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Rejects every variable id.
        return false;
    }
}
