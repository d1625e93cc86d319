package pl.droidsonroids.gif;

/** Stand-in for the GIF library's listener: told when a loop of the animation ends. */
public interface AnimationListener {
    void onAnimationCompleted(int loopNumber);
}
