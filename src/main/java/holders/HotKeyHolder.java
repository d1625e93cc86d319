package holders;

import android.util.Log;

import io.reactivex.functions.Consumer;

import java.util.List;

/** The end of the hot-key request: the keys are already handed on; a failure is logged. */
public final class HotKeyHolder {
    public static final Consumer<List<String>> successHandler = keys -> Log.d("HotKeys", "hot keys: " + keys);
    public static final Consumer<Throwable> failureHandler = error -> Log.w("HotKeys", "hot keys failed", error);

    private HotKeyHolder() {
    }
}
