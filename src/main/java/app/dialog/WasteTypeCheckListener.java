/*
 * Keeps ErrorDialog.wasteType in step with the checked radio button, so a submit reports the
 * user's pick.
 */
package app.dialog;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.orangemedia.garbageplus.R;

import java.util.Objects;

public final class WasteTypeCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final ErrorDialog dialog;

    public final RadioButton wetButton;

    public final RadioButton dryButton;

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

        ErrorDialog dialog = this.dialog;
        RadioButton wetButton = this.wetButton;
        RadioButton dryButton = this.dryButton;
        Objects.requireNonNull(dialog);
        // Dry and wet copy the buttons' current text, which ErrorDialog changes outside wet/dry
        // cities, while harmful and recoverable use fixed labels. Any other id, including -1 when
        // the group is cleared, leaves wasteType as it was.
        switch (checkedId) {
            case R.id.rb_dry:
                dialog.wasteType = dryButton.getText().toString();
                return;
            case R.id.rb_harmful:
                dialog.wasteType = "有害垃圾";
                return;
            case R.id.rb_recoverable:
                dialog.wasteType = "可回收";
                return;
            case R.id.rb_wet:
                dialog.wasteType = wetButton.getText().toString();
                return;
            default:
        }
    }

    /**
     * The first button is stored as the wet choice and the second as dry, matching the order in
     * which ErrorDialog passes them.
     */
    public WasteTypeCheckListener(ErrorDialog errorDialog, RadioButton radioButton, RadioButton radioButton1) {
        this.dialog = errorDialog;
        this.wetButton = radioButton;
        this.dryButton = radioButton1;
    }
}
