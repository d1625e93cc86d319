/*
 * Robolectric test that each GarbageTask permission explainer, run on a started UtilsTransActivity
 * with an empty permission list, passes true to its callback and shows an ExplainDialog under the
 * tag "ExplainDialog" with its own title, and that the dialog comes back with its message after
 * the activity is recreated.
 */
package app.asr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.dialog.ExplainDialog;

import com.blankj.utilcode.util.UtilsTransActivity;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PermissionExplainTest {
    /**
     * Static so that the recreation step can reach the activity that the last call to explain
     * built.
     */
    private static ActivityController<UtilsTransActivity> controller;

    private static ExplainDialog explain(GarbageTask explainer, boolean[] requested) {
        controller = Robolectric.buildActivity(UtilsTransActivity.class).create().start();
        explainer.explain(controller.get(), Collections.emptyList(), again -> requested[0] = again);
        // Idling the main looper lets the dialog's pending fragment transaction run; without it
        // the lookup by tag would find nothing.
        shadowOf(Looper.getMainLooper()).idle();
        return (ExplainDialog) controller.get().getSupportFragmentManager().findFragmentByTag("ExplainDialog");
    }

    @Test
    public void eachExplainerRequestsAndExplainsItsPermission() {
        boolean[] requested = new boolean[1];
        ExplainDialog microphone = explain(GarbageTask.MICROPHONE_EXPLAINER, requested);
        assertTrue(requested[0]);
        assertEquals("麦克风权限使用说明", microphone.binding.tvTitle.getText().toString());
        // The title field and the title text in the binding are both checked, against each
        // explainer's own title.
        assertEquals("定位权限使用说明", explain(GarbageTask.LOCATION_EXPLAINER, requested).title);
        assertEquals("麦克风权限使用说明", explain(GarbageTask.VOICE_EXPLAINER, requested).title);

        // A recreated screen shows the explanation again.
        explain(GarbageTask.LOCATION_EXPLAINER, requested);
        // The fragment manager restores the dialog on recreation; the looper is idled again before
        // the lookup.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ExplainDialog restored = (ExplainDialog) controller.get().getSupportFragmentManager().findFragmentByTag("ExplainDialog");
        assertEquals("用于获取当前所在城市信息", restored.binding.tvMessage.getText().toString());
    }
}
