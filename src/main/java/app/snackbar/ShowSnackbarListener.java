package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public class ShowSnackbarListener extends AnimatorListenerAdapter {

    public final BaseTransientBottomBar bar;

    public ShowSnackbarListener(final BaseTransientBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // The cast throws ClassCastException unless the value is a SnackbarContentLayout.
        SnackbarContentLayout contentView = (SnackbarContentLayout) ((ViewGroup) bar.getView()).getChildAt(0);
        // Alpha is reset to 0 first, so the fade always runs from fully transparent to 1 over 180
        // ms, starting after 70 ms.
        contentView.getMessageView().setAlpha(0f);
        contentView.getMessageView().animate().alpha(1f)
                .setDuration(180)
                .setStartDelay(70)
                .start();
        // When the action view is not VISIBLE, its alpha is left unchanged.
        if (contentView.getActionView().getVisibility() == View.VISIBLE) {
            contentView.getActionView().setAlpha(0f);
            contentView.getActionView().animate().alpha(1f)
                    .setDuration(180)
                    .setStartDelay(70)
                    .start();
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // This runs when this animator ends, independently of the 70 + 180 ms fades started above.
        // Material keeps onViewShown() to itself: the bar is already on screen, nothing public is left to mark.
    }
}
