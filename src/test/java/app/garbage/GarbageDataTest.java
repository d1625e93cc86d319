/*
 * Robolectric tests of the bundled garbage data: GarbageTask.DATA_LOADER imports it only on first
 * run, items are found by type through the item DAO and by key through
 * GarbageViewModel.itemsMatching, and GarbageDataLoader fails an import that lacks a key. Every
 * database call goes through AppTestSupport.onBackground.
 */
package app.garbage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import app.asr.GarbageTask;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.briroria.garbageplus.base.BaseApplication;
import com.briroria.garbageplus.entity.GarbageItem;
import com.briroria.garbageplus.repo.dao.AppDataBase;
import com.briroria.garbageplus.support.AppTestSupport;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import viewmodel.GarbageViewModel;

@RunWith(RobolectricTestRunner.class)
public class GarbageDataTest {
    @Before
    public void setUp() {
        // Shared singletons are reset before each test, so no test starts with state an earlier
        // one left.
        AppTestSupport.resetSingletons();
        // The list sync of DATA_LOADER is marked done: these tests read the bundled data alone.
        SPUtils.getInstance().put("KEY_GARBAGE_FETCH_" + AppUtils.getAppVersionName(), true);
    }

    /**
     * Counts the rows of a table off the main thread; count(*) always returns one row, and the
     * cursor is closed by try-with-resources. The table name is concatenated into the SQL, so only
     * fixed names are passed.
     */
    private static int count(String table) throws Exception {
        return AppTestSupport.onBackground(() -> {
        try (Cursor cursor = AppDataBase.getInstance().getOpenHelper().getReadableDatabase().query("select count(*) from " + table)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
        });
    }

    @Test
    public void firstRunImportsTheBundledDataOnce() throws Exception {
        AppTestSupport.onBackground(() -> { GarbageTask.DATA_LOADER.run(); return null; });
        // The bundled data holds 4 types and 24 items.
        assertEquals(4, count("garbage_type"));
        assertEquals(24, count("garbage_item"));
        // The first-run flag is cleared by the load, which is what stops a second import.
        assertTrue(!SPUtils.getInstance().getBoolean("KEY_FIRST_RUN", true));
        // A second start leaves the rows as they are, even after a row is gone.
        AppTestSupport.onBackground(() -> { AppDataBase.getInstance().getOpenHelper().getWritableDatabase().execSQL("delete from garbage_item where name = '烟头'"); return null; });
        AppTestSupport.onBackground(() -> { GarbageTask.DATA_LOADER.run(); return null; });
        // 24 rows minus the one deleted leaves 23, so the second run neither re-imports nor
        // restores the row.
        assertEquals(23, count("garbage_item"));
    }

    @Test
    public void itemsByTypeAndByNameComeWithTheirTypes() throws Exception {
        AppTestSupport.onBackground(() -> { GarbageTask.DATA_LOADER.run(); return null; });
        // Items are read through ItemListCallable with a query on type id "2", which holds 6 of
        // the bundled items.
        List<?> recyclables = (List<?>) AppTestSupport.onBackground(new com.briroria.garbageplus.repo.dao.ItemListCallable(
                (app.garbage.dao.GarbageItemDaoImpl) AppDataBase.getInstance().itemDao(), typeQuery("2")));
        assertEquals(6, recyclables.size());

        // itemsMatching binds the trimmed key with a trailing "*" to a full-text match, and here
        // it finds exactly one item.
        List<?> found = AppTestSupport.onBackground(() -> GarbageViewModel.itemsMatching("电池").blockingGet());
        assertEquals(1, found.size());
        assertEquals("废电池", ((GarbageItem) found.get(0)).getName());
        // A prefix of a word finds it; a key of no item finds nothing.
        assertEquals("塑料瓶", ((GarbageItem) AppTestSupport.onBackground(() -> GarbageViewModel.itemsMatching("塑料").blockingGet()).get(0)).getName());
        // A key that matches nothing gives an empty list rather than an error.
        assertTrue(AppTestSupport.onBackground(() -> GarbageViewModel.itemsMatching("火箭").blockingGet()).isEmpty());
    }

    /**
     * Builds a one-argument Room query that selects the items of a type, binding the id as a
     * string.
     */
    private static androidx.room.RoomSQLiteQuery typeQuery(String typeId) {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("select * from garbage_item where type_id = ?", 1);
        query.bindString(1, typeId);
        return query;
    }

    @Test
    public void anImportLackingAKeyKeepsWhatCameBefore() throws Exception {
        // All rows are cleared first, so the counts below include only this test's own imports.
        AppTestSupport.onBackground(() -> { GarbageDataLoader.clearAll(); return null; });
        JSONObject type = new JSONObject().put("id", "9").put("name", "测试").put("alias", "").put("description", "d").put("tips", "t");
        AppTestSupport.onBackground(() -> GarbageDataLoader.importType(type));
        JSONArray items = new JSONArray()
                .put(new JSONObject().put("id", "1").put("name", "甲").put("category", 9).put("alias", "").put("shortcut", ""))
                .put(new JSONObject().put("id", "2").put("name", "乙").put("category", 9).put("alias", ""));
        // The second item has no "shortcut" key, so the batch throws; the item count of 0 below
        // shows that the first item is not kept either.
        assertThrows(JSONException.class, () -> AppTestSupport.onBackground(() -> { GarbageDataLoader.importItems("9", items); return null; }));
        // A type with only an id throws and adds no row, so only the earlier type stays.
        assertThrows(JSONException.class, () -> AppTestSupport.onBackground(() -> GarbageDataLoader.importType(new JSONObject().put("id", "8"))));
        assertEquals(1, count("garbage_type"));
        assertEquals(0, count("garbage_item"));
        // Also checks that the application's static instance is set under Robolectric.
        assertTrue(BaseApplication.instance != null);
    }
}
