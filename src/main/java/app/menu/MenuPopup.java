/*
 * Shows, dismisses and reports the state of a popup menu backed by a ListView.
 */
package app.menu;

import android.widget.ListView;

public interface MenuPopup {
    void dismiss();

    ListView getListView();

    boolean isShowing();

    void show();
}
