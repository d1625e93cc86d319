/*
 * Checks that SubMenuWrapper forwards calls to the SupportSubMenu it wraps, returns itself from
 * the setters, and wraps the header item only once.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.internal.view.SupportSubMenu;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SubMenuWrapperTest {
    @Test
    public void wrapperPassesCallsToTheSubMenuAndKeepsOneItemWrapper() {
        Context context = RuntimeEnvironment.getApplication();
        MenuItem header = new MenuBuilder(context).add("Files");
        List<String> calls = new ArrayList<>();
        // A sub-menu that records the calls it gets.
        SupportSubMenu subMenu = (SupportSubMenu) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SupportSubMenu.class}, (proxy, method, args) -> {
                    // Records each method name with its first argument, so the list shows both the
                    // order of the calls and their values.
                    calls.add(method.getName() + (args == null ? "" : " " + args[0]));
                    // getItem returns the real header item; every other call returns null.
                    return method.getName().equals("getItem") ? header : null;
                });
        SubMenuWrapper wrapper = new SubMenuWrapper(context, subMenu);

        // The setters return the wrapper itself, not the null that the proxy returns.
        assertSame(wrapper, wrapper.setHeaderTitle("Pick one"));
        assertSame(wrapper, wrapper.setIcon(7));
        wrapper.clearHeader();
        // The calls reach the sub-menu in the order they were made.
        assertEquals(List.of("setHeaderTitle Pick one", "setIcon 7", "clearHeader"), calls);

        MenuItem item = wrapper.getItem();
        // The wrapped item passes through the header's title.
        assertEquals("Files", item.getTitle());
        // A second call returns the same wrapper object instead of a new one.
        assertSame(item, wrapper.getItem());
    }
}
