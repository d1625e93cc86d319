/*
 * Adapts a support sub-menu to the platform SubMenu interface by forwarding each header and icon
 * call to the wrapped menu. Each setter returns this wrapper rather than the wrapped menu, so
 * chained calls stay on the platform type.
 */
package app.menu;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.core.internal.view.SupportSubMenu;

public class SubMenuWrapper extends MenuWrapper implements SubMenu {

    public final SupportSubMenu subMenu;

    public SubMenuWrapper(Context context, SupportSubMenu subMenu) {
        // The parent wrapper receives the same sub-menu for the general menu calls it forwards.
        super(context, subMenu);
        this.subMenu = subMenu;
    }

    @Override // android.view.SubMenu
    public void clearHeader() {
        this.subMenu.clearHeader();
    }

    @Override // android.view.SubMenu
    public MenuItem getItem() {
        // The item passes through the inherited getMenuItemWrapper, so callers receive a platform
        // MenuItem rather than the support item.
        return getMenuItemWrapper(this.subMenu.getItem());
    }

    @Override // android.view.SubMenu
    public SubMenu setHeaderIcon(int iconRes) {
        this.subMenu.setHeaderIcon(iconRes);
        return this;
    }

    @Override // android.view.SubMenu
    public SubMenu setHeaderTitle(int titleRes) {
        this.subMenu.setHeaderTitle(titleRes);
        return this;
    }

    @Override // android.view.SubMenu
    public SubMenu setHeaderView(View view) {
        this.subMenu.setHeaderView(view);
        return this;
    }

    @Override // android.view.SubMenu
    public SubMenu setIcon(int iconRes) {
        this.subMenu.setIcon(iconRes);
        return this;
    }

    @Override // android.view.SubMenu
    public SubMenu setHeaderIcon(Drawable drawable) {
        this.subMenu.setHeaderIcon(drawable);
        return this;
    }

    @Override // android.view.SubMenu
    public SubMenu setHeaderTitle(CharSequence charSequence) {
        this.subMenu.setHeaderTitle(charSequence);
        return this;
    }

    @Override // android.view.SubMenu
    public SubMenu setIcon(Drawable drawable) {
        this.subMenu.setIcon(drawable);
        return this;
    }
}
