/*
 * Adds a cached item wrapper to AppCompat's menu wrapper: getMenuItemWrapper wraps each support
 * item once and reuses that wrapper afterwards.
 */
package app.menu;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuItemWrapperICS;
import androidx.appcompat.view.menu.MenuWrapperICS;
import androidx.collection.SimpleArrayMap;
import androidx.core.internal.view.SupportMenu;
import androidx.core.internal.view.SupportMenuItem;

/** AppCompat's menu wrapper, with the item wrapping its subclasses call; each item keeps one wrapper. */
public class MenuWrapper extends MenuWrapperICS {
    public final Context context;
    public final SimpleArrayMap<SupportMenuItem, MenuItem> menuItems = new SimpleArrayMap<>();

    public MenuWrapper(Context context, SupportMenu menu) {
        super(context, menu);
        this.context = context;
    }

    public MenuItem getMenuItemWrapper(MenuItem menuItem) {
        // Plain framework items need no wrapping and come back as they are.
        if (!(menuItem instanceof SupportMenuItem)) {
            return menuItem;
        }
        SupportMenuItem supportMenuItem = (SupportMenuItem) menuItem;
        // The map is keyed by the support item, so asking twice for the same item returns the same
        // wrapper object rather than a new one.
        MenuItem wrapper = menuItems.get(supportMenuItem);
        if (wrapper == null) {
            wrapper = new MenuItemWrapperICS(context, supportMenuItem);
            menuItems.put(supportMenuItem, wrapper);
        }
        return wrapper;
    }
}
