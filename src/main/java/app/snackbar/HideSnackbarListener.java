package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public class HideSnackbarListener extends AnimatorListenerAdapter {

    public final BaseTransientBottomBar bar;

    /**
     * Passed unchanged to bar.d once the animation ends.
     */
    public final int event;

    public HideSnackbarListener(final BaseTransientBottomBar bar, final int event) {
        this.bar = bar;
        this.event = event;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        SnackbarContentLayout contentView = (SnackbarContentLayout) bar.d;
        // Alpha is reset to 1 first, so the fade always goes from fully opaque to 0 over 180 ms
        // with no delay. The show listener uses the same duration.
        contentView.b.setAlpha(1f);
        contentView.b.animate().alpha(0f)
                .setDuration(180)
                .setStartDelay(0)
                .start();
        // When not VISIBLE, c's alpha is left unchanged.
        if (contentView.c.getVisibility() == View.VISIBLE) {
            contentView.c.setAlpha(1f);
            contentView.c.animate().alpha(0f)
                    .setDuration(180)
                    .setStartDelay(0)
                    .start();
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        bar.d(event);
    }
}
