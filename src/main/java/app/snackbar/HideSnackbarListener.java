/*
 * Listens to a bar's hide animation. As it starts, the message text and the action button, if
 * visible, fade from fully opaque to transparent over 180 ms with no delay. When it ends, the
 * bar's view is detached from its parent.
 */
package app.snackbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.SnackbarContentLayout;

public class HideSnackbarListener extends AnimatorListenerAdapter {

    public final BaseTransientBottomBar bar;

    public final int event;

    public HideSnackbarListener(final BaseTransientBottomBar bar, final int event) {
        this.bar = bar;
        this.event = event;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // Assumes the bar's root view is a ViewGroup whose first child is a SnackbarContentLayout;
        // any other layout throws ClassCastException here.
        SnackbarContentLayout contentView = (SnackbarContentLayout) ((ViewGroup) bar.getView()).getChildAt(0);
        // Setting alpha to 1 first makes the fade start from fully opaque even if an earlier
        // animation left the text partly faded.
        contentView.getMessageView().setAlpha(1f);
        contentView.getMessageView().animate().alpha(0f)
                .setDuration(180)
                .setStartDelay(0)
                .start();
        // When the action view is not VISIBLE, its alpha is left unchanged.
        if (contentView.getActionView().getVisibility() == View.VISIBLE) {
            contentView.getActionView().setAlpha(1f);
            contentView.getActionView().animate().alpha(0f)
                    .setDuration(180)
                    .setStartDelay(0)
                    .start();
        }
    }

    /**
     * Removal relies on the bar's view still having a ViewGroup parent when the animation ends;
     * with no parent, removeView is called on null and throws.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        // Material keeps onViewHidden(event) to itself; the visible part of it is taking the bar away.
        ((ViewGroup) bar.getView().getParent()).removeView(bar.getView());
    }
}
