/*
 * Checks, under Robolectric, the snackbar helper classes: listeners that fade the message and
 * action in when the bar shows and out when it hides, a click listener that runs its delegate and
 * then dismisses, and a runnable that dismisses. Each test gets a fresh indefinite snackbar with
 * an action, built in setUp on a bare activity. The tests idle the main looper past the fades
 * before reading alpha or shown state.
 */
package app.snackbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.R;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SnackbarTest {
    private Snackbar snackbar;
    private SnackbarContentLayout content;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Snackbar.make inflates Material Components views, which need a theme of that family on
        // the context they are built from.
        activity.setTheme(R.style.Theme_MaterialComponents_Light);
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        snackbar = Snackbar.make(root, "message", Snackbar.LENGTH_INDEFINITE).setAction("undo", v -> { });
        // The snackbar's own view holds the content layout as its first child, and the message and
        // action views are read from it.
        content = (SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0);
    }

    @Test
    public void showAndHideFadeTheMessageAndTheVisibleAction() {
        // A start with a null animator is enough here: message and action drop to alpha 0 at once,
        // then fade back up within the 250 ms idled below.
        new ShowSnackbarListener(snackbar).onAnimationStart(null);
        assertEquals(0f, content.getMessageView().getAlpha(), 0f);
        assertEquals(0f, content.getActionView().getAlpha(), 0f);
        ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(1f, content.getMessageView().getAlpha(), 0f);

        // With the action gone, the hide fade leaves the action's alpha at the 0.5 set here, while
        // the visible message fades from 1 to 0.
        content.getActionView().setVisibility(View.GONE);
        content.getActionView().setAlpha(0.5f);
        new HideSnackbarListener(snackbar, 0).onAnimationStart(null);
        assertEquals(1f, content.getMessageView().getAlpha(), 0f);
        assertEquals(0.5f, content.getActionView().getAlpha(), 0f);
        ShadowLooper.idleMainLooper(250, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(0f, content.getMessageView().getAlpha(), 0f);
    }

    @Test
    public void actionRunsTheListenerThenDismisses() {
        snackbar.show();
        ShadowLooper.idleMainLooper();
        assertTrue(snackbar.isShownOrQueued());
        boolean[] clicked = new boolean[1];
        // The click runs the given listener, which sets the flag, and then dismisses the bar; the
        // second of idling covers the dismiss animation.
        new SnackbarActionListener(snackbar, v -> clicked[0] = true).onClick(content.getActionView());
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(clicked[0]);
        assertFalse(snackbar.isShownOrQueued());
    }

    @Test
    public void dismissRunnableAndHideEndTakeTheBarAway() {
        snackbar.show();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        // Ending the hide animation detaches the snackbar's view from its parent; the runnable
        // then dismisses the bar, after which it is neither shown nor queued.
        new HideSnackbarListener(snackbar, 0).onAnimationEnd(null);
        assertNull(snackbar.getView().getParent());
        new DismissRunnable(snackbar).run();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(snackbar.isShownOrQueued());
    }
}
