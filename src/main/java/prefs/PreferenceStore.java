/*
 * Gives static access to the app's default SPUtils preferences, through two methods returning the
 * same instance, and to the Gson shared by GsonUtils.
 */
package prefs;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

/** The app's preferences and its Gson. */
public final class PreferenceStore {
    private PreferenceStore() {
    }

    public static SPUtils getSpUtils() {
        return SPUtils.getInstance();
    }

    public static SPUtils preferences() {
        return SPUtils.getInstance();
    }

    public static Gson gson() {
        return GsonUtils.getGson();
    }
}
