package androidx.appcompat.widget;

import com.blankj.utilcode.util.AppUtils;

/** The suffix of the garbage-list fetch key: the app's version, so each version fetches once. */
public final class h_2 {
    private h_2() {
    }

    public static String r() {
        return AppUtils.getAppVersionName();
    }
}
