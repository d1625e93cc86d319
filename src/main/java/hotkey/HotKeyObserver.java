package hotkey;

import androidx.lifecycle.MutableLiveData;

import java.util.List;

/** The hot search keys the server gives, for every page that shows them. */
public final class HotKeyObserver {
    public static final HotKeyObserver INSTANCE = new HotKeyObserver();

    /** The hot keys, updated from any thread. */
    public static final class HotKeys extends MutableLiveData<List<String>> {
        public void update(List<String> keys) {
            postValue(keys);
        }
    }

    public final HotKeys hotKeys = new HotKeys();
}
