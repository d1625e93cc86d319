package handler;

import com.briroria.garbageplus.view.activity.LaunchActivity;

import pl.droidsonroids.gif.AnimationListener;

/** The splash animation: when its first loop ends, the launch goes on to the consent prompt. */
public class LaunchAnimationListener implements AnimationListener {
    public final LaunchActivity activity;
    public boolean finished;

    public LaunchAnimationListener(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationCompleted(int loopNumber) {
        if (!finished && !activity.isFinishing()) {
            finished = true;
            activity.showWarmPrompt();
        }
    }
}
