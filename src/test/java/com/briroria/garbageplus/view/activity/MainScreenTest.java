/*
 * Runs the main screen and its pages under Robolectric against a local AppServer from
 * startAgreedApp, so consent is given, the SDKs are up and the list is synced before each test.
 * Tests reach into activity bindings and view models, click views, and use waitUntil to pump the
 * main looper until background work shows in the UI or in the server's recorded reports. They
 * cover bottom bar switching and which page the next start restores. They also cover category
 * cards opening a details screen, dialogs surviving recreation, and search by typing or hot key,
 * including error reports.
 */
package com.briroria.garbageplus.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.ErrorDialog;
import app.dialog.GarbageDetailsDialog;
import app.ui.search.CategoryFragment;
import app.ui.search.SettingFragment;
import app.ui.search.VoiceSearchFragment;

import com.blankj.utilcode.util.SPUtils;
import com.briroria.garbageplus.entity.GarbageItem;
import com.briroria.garbageplus.entity.GarbageType;
import com.briroria.garbageplus.support.AppTestSupport;
import com.orangemedia.garbageplus.R;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.startAgreedApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Pages are told apart by visibility: the first fragment in the manager's list that is added
     * and not hidden is taken as the page on screen, or null when there is none.
     */
    private static Fragment shownPage(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void bottomBarSwitchesAndRestoresPagesAndReportsTheStart() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The start report is sent in the background, so the test waits until the server has
        // recorded one before checking that it names App_Start.
        AppTestSupport.waitUntil(() -> !server.submittedReports.isEmpty());
        assertTrue(new String(server.submittedReports.get(0)).contains("App_Start"));
        assertTrue(shownPage(main) instanceof VoiceSearchFragment);

        main.binding.bottomNavigation.setSelectedItemId(R.id.nav_setting);
        AppTestSupport.waitUntil(() -> shownPage(main) instanceof SettingFragment);
        // The selected item id is saved to preferences even for the settings page, though the next
        // start does not restore that page.
        assertEquals(R.id.nav_setting, SPUtils.getInstance().getInt("SELECTED_PAGE_ID"));
        // The settings page is not restored: the next start shows the first page.
        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitUntil(() -> shownPage(next) instanceof VoiceSearchFragment);

        next.binding.bottomNavigation.setSelectedItemId(R.id.nav_category);
        AppTestSupport.waitUntil(() -> shownPage(next) instanceof CategoryFragment);
        // A category selection is restored, so a fresh activity opens on the category page.
        MainActivity third = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitUntil(() -> shownPage(third) instanceof CategoryFragment);
    }

    /**
     * Switches to the category tab and waits until that page is shown before returning it cast to
     * its type.
     */
    private CategoryFragment openCategories(MainActivity main) {
        main.binding.bottomNavigation.setSelectedItemId(R.id.nav_category);
        AppTestSupport.waitUntil(() -> shownPage(main) instanceof CategoryFragment);
        return (CategoryFragment) shownPage(main);
    }

    @Test
    public void categoryCardOpensItsItemsAndAnItemItsDetails() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CategoryFragment page = openCategories(main);
        // Categories load asynchronously into the view model's LiveData, so the value stays null
        // until loading finishes.
        AppTestSupport.waitUntil(() -> page.viewModel.categories.getValue() != null);
        List<GarbageType> types = page.viewModel.categories.getValue();
        assertEquals("湿垃圾", types.get(0).getName());
        RecyclerView cards = page.binding.categoryScrollView;
        // The RecyclerView has children only after its adapter gets the list and lays it out,
        // hence the second wait.
        AppTestSupport.waitUntil(() -> cards.getChildCount() > 0);
        View card = cards.getChildAt(0);
        String shownName = ((TextView) card.findViewById(R.id.tv_category_name)).getText().toString();
        card.performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryDetailsActivity.class.getName(), opened.getComponent().getClassName());
        // The clicked type is found by matching the typeID extra against the loaded types; if ids
        // repeat, the last match is kept.
        GarbageType clicked = null;
        for (GarbageType type : types) {
            if (type.getTypeId().equals(opened.getStringExtra("typeID"))) {
                clicked = type;
            }
        }
        assertEquals(shownName, clicked.getName());
        // The numeric id travels as an int extra, read here with -1 as the value when absent.
        assertEquals((int) clicked.getId(), opened.getIntExtra("id", -1));

        ActivityController<CategoryDetailsActivity> controller = Robolectric.buildActivity(CategoryDetailsActivity.class, opened).setup();
        CategoryDetailsActivity details = controller.get();
        // Both the item list and the laid-out rows are awaited, so the row clicked below exists.
        AppTestSupport.waitUntil(() -> details.viewModel.garbageItemsData.getValue() != null
                && details.binding.recyclerView.getChildCount() > 0);
        assertEquals(shownName, details.binding.tvTypeName.getText().toString());
        List<GarbageItem> items = details.viewModel.garbageItemsData.getValue();
        // This category holds six items in the synced data, so index 1 is the second row.
        assertEquals(6, items.size());
        details.binding.recyclerView.getChildAt(1).performClick();
        AppTestSupport.waitUntil(() -> details.getSupportFragmentManager().findFragmentByTag("GarbageDetailsDialog") != null);
        GarbageDetailsDialog dialog = (GarbageDetailsDialog) details.getSupportFragmentManager().findFragmentByTag("GarbageDetailsDialog");
        assertEquals(items.get(1).getName(), dialog.garbageItem.getName());
        // The dialog's item carries its category, whose description must match the clicked type.
        assertEquals(clicked.getDescription(), dialog.garbageItem.getGarbageType().getDescription());

        // A recreated screen (rotation, process restore) shows the dialogs again with the item.
        controller.recreate();
        // After recreation the dialog is restored by its tag into the new activity's fragment
        // manager, so the wait reads from controller.get().
        AppTestSupport.waitUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag("GarbageDetailsDialog") != null);
        GarbageDetailsDialog restored = (GarbageDetailsDialog) controller.get().getSupportFragmentManager().findFragmentByTag("GarbageDetailsDialog");
        assertEquals(items.get(1).getName(), ((TextView) restored.getView().findViewById(R.id.tv_garbage_name)).getText().toString());
        // The item's type is not given to the new screen again: it opens no second dialog.
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof GarbageDetailsDialog).count());
        // Opening the error dialog and recreating again checks that it too keeps the item together
        // with its type.
        restored.getView().findViewById(R.id.view_errors).performClick();
        controller.recreate();
        AppTestSupport.waitUntil(() -> controller.get().getSupportFragmentManager().findFragmentByTag("ReportErrorsDialog") != null);
        ErrorDialog error = (ErrorDialog) controller.get().getSupportFragmentManager().findFragmentByTag("ReportErrorsDialog");
        assertEquals(clicked.getName(), error.garbageItem.getGarbageType().getName());
    }

    @Test
    public void typingSearchesAndAResultOpensDetailsThenAnErrorReport() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CategoryFragment page = openCategories(main);
        // Tapping the search field shows the hot keys view, which then fills with the server's
        // four keys.
        page.binding.categorySearchView.searchEditText.performClick();
        assertEquals(View.VISIBLE, page.binding.hotKeysView.getVisibility());
        AppTestSupport.waitUntil(() -> page.binding.hotKeysView.hotKeysAdapter.getData().size() == 4);

        // Setting the text runs the search, and one result is expected for this name.
        page.binding.categorySearchView.searchEditText.setText("废电池");
        AppTestSupport.waitUntil(() -> page.binding.searchResultView.resultAdapter.getData().size() == 1);
        assertEquals(View.VISIBLE, page.binding.searchResultView.getVisibility());
        RecyclerView results = page.binding.searchResultView.resultList;
        AppTestSupport.waitUntil(() -> results.getChildCount() > 0);
        results.getChildAt(0).performClick();
        // The details dialog opened from a search result lives in the page's child fragment
        // manager.
        AppTestSupport.waitUntil(() -> page.getChildFragmentManager().findFragmentByTag("GarbageDetailsDialog") != null);
        GarbageDetailsDialog dialog = (GarbageDetailsDialog) page.getChildFragmentManager().findFragmentByTag("GarbageDetailsDialog");
        assertEquals("废电池", dialog.garbageItem.getName());
        assertEquals("有害垃圾", dialog.garbageItem.getGarbageType().getName());
        // Opening a result reports the search with its words.
        AppTestSupport.waitUntil(() -> !server.searchReports.isEmpty());
        assertEquals("废电池", server.searchReports.get(0).get("key"));
        // The keySegments field is the Jieba segmentation of the key joined by commas, computed
        // here the same way for comparison.
        assertEquals(String.join(",", jackmego.com.jieba_android.JiebaSegmenter.getJiebaSegmenterSingleton().getDividedString("废电池")),
                server.searchReports.get(0).get("keySegments"));

        dialog.getView().findViewById(R.id.view_errors).performClick();
        // The error dialog is added to the activity's manager, not to the page's child manager
        // that holds the details dialog.
        AppTestSupport.waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("ReportErrorsDialog") != null);
        ErrorDialog error = (ErrorDialog) main.getSupportFragmentManager().findFragmentByTag("ReportErrorsDialog");
        // The chosen option becomes garbageTypeNew, while garbageTypeOld comes from the item's
        // current type.
        error.getView().findViewById(R.id.rb_recoverable).performClick();
        error.getView().findViewById(R.id.tv_submit).performClick();
        AppTestSupport.waitUntil(() -> !server.errorReports.isEmpty());
        Map<String, String> report = server.errorReports.get(0);
        assertEquals("废电池", report.get("garbageName"));
        assertEquals("有害垃圾", report.get("garbageTypeOld"));
        assertEquals("可回收", report.get("garbageTypeNew"));
    }

    @Test
    public void hotKeySearchesAndNotFoundOffersAReport() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CategoryFragment page = openCategories(main);
        page.binding.categorySearchView.searchEditText.performClick();
        RecyclerView hotKeys = page.binding.hotKeysView.findViewById(R.id.recycler_view_hot_search);
        // The four hot key rows are awaited once laid out, and clicking the first copies its text
        // into the search field.
        AppTestSupport.waitUntil(() -> hotKeys.getChildCount() == 4);
        hotKeys.getChildAt(0).performClick();
        assertEquals("塑料瓶", page.binding.categorySearchView.searchEditText.getText().toString());
        AppTestSupport.waitUntil(() -> page.binding.searchResultView.resultAdapter.getData().size() == 1);
        // Once results are shown, the hot keys view is gone.
        assertEquals(View.GONE, page.binding.hotKeysView.getVisibility());

        // A name with no match empties the result list and shows an empty view whose text includes
        // the query.
        page.binding.categorySearchView.searchEditText.setText("火箭");
        AppTestSupport.waitUntil(() -> page.binding.searchResultView.resultAdapter.getData().isEmpty());
        TextView empty = page.binding.searchResultView.emptyView.findViewById(R.id.tv_search_empty);
        AppTestSupport.waitUntil(() -> empty.getText().toString().contains("火箭"));
        // Clicking the empty view reports the missing name to the server and swaps its text for
        // the confirmation string at once.
        empty.performClick();
        assertEquals(main.getString(R.string.report_error_ok), empty.getText().toString());
        AppTestSupport.waitUntil(() -> !server.errorReports.isEmpty());
        assertEquals("火箭", server.errorReports.get(0).get("garbageName"));

        // Tapping the search text view leaves search mode: the category layout is visible again
        // and the results are not.
        page.binding.categorySearchView.searchTextView.performClick();
        assertEquals(View.VISIBLE, page.binding.layoutCategory.getVisibility());
        assertFalse(page.binding.searchResultView.getVisibility() == View.VISIBLE);
    }
}
