/*
 * Lazily created singleton holding the disabled module ids. The context argument is unused, and
 * any id not in the set counts as enabled, so an empty set enables every module.
 */
package crash.upload;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/** Which crash modules may start. */
public final class CrashModuleLoader {
    public static CrashModuleLoader instance;

    public final Set<Integer> disabledModules = new HashSet<>();

    public static synchronized CrashModuleLoader getInstance(Context context) {
        if (instance == null) {
            instance = new CrashModuleLoader();
        }
        return instance;
    }

    public boolean isModuleEnabled(int id) {
        return !disabledModules.contains(id);
    }
}
