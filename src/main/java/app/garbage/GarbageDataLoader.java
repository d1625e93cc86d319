/*
 * Moves garbage classification data from JSON into the Room database and clears it again.
 * importType parses one type object and inserts it, importItems turns an array of item objects
 * into rows under a given type id and bulk-inserts them, and clearAll deletes every item row in
 * one transaction. Calls go through the generated DAO implementations, reached by casting the DAOs
 * from AppDataBase.
 */
package app.garbage;

import com.briroria.garbageplus.entity.GarbageItem;
import com.briroria.garbageplus.entity.GarbageType;
import com.briroria.garbageplus.repo.dao.AppDataBase;
import com.briroria.garbageplus.repo.dao.GarbageTypeDaoImpl;

import app.garbage.dao.GarbageItemDaoImpl;
import app.garbage.dao.GarbageTypeDao;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public class GarbageDataLoader {

    /** delete all garbage items */
    public static void clearAll() {
        AppDataBase.getInstance().typeDao();
        GarbageItemDaoImpl itemDao = (GarbageItemDaoImpl) AppDataBase.getInstance().itemDao();
        itemDao.database.assertNotSuspendingTransaction();
        // The shared delete statement is taken before the transaction and handed back on both the
        // failure and the success path.
        SupportSQLiteStatement statement = itemDao.deleteAllStatement.acquire();
        itemDao.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            itemDao.database.setTransactionSuccessful();
        } catch (Throwable e) {
            itemDao.database.endTransaction();
            itemDao.deleteAllStatement.release(statement);
            throw e;
        }
        itemDao.database.endTransaction();
        SharedSQLiteStatement deleteAll = itemDao.deleteAllStatement;
        // On success the shared statement is given back for reuse.
        deleteAll.release(statement);
    }

    public static void importItems(String typeId,JSONArray jsonArray) throws JSONException {
        int count = jsonArray.length();

        List<GarbageItem> itemList = new ArrayList<>(500);
        // Each of id, name, category, alias and shortcut must be present; a missing key throws
        // JSONException before any insert, because inserting waits for the whole array.
        for (int j = 0; j < count; j++) {
            JSONObject garbageObj = jsonArray.getJSONObject(j);
            String itemId = garbageObj.getString("id");
            String name = garbageObj.getString("name");
            String category = garbageObj.getString("category");
            String alias = garbageObj.getString("alias");
            String shortcut = garbageObj.getString("shortcut");

            GarbageItem garbageItem =
                GarbageItem.builder()
                    .itemId(itemId)
                    .typeId(typeId)
                    .name(name)
                    .alias(alias)
                    .shortcut(shortcut)
                    .build();

            itemList.add(garbageItem);
        }

        // An empty array makes no database call.
        if (itemList.size() > 0){
            ((GarbageItemDaoImpl) AppDataBase.getInstance().itemDao()).insertAll(itemList);
        }

    }

    /**
     * Reads id, name, alias, description and tips, any missing one throwing JSONException before
     * the insert; the city is always set to 上海, and the built type is returned after it is
     * inserted.
     */
    public static GarbageType importType(JSONObject garbageTypeJson) throws JSONException {
        GarbageTypeDao typeDao = AppDataBase.getInstance().typeDao();

        String typeId = garbageTypeJson.getString("id");
        String typeName = garbageTypeJson.getString("name");
        String typeAlias = garbageTypeJson.getString("alias");
        String typeDesc = garbageTypeJson.getString("description");
        String typeTips = garbageTypeJson.getString("tips");

        GarbageType garbageType =
                GarbageType.builder()
                        .typeId(typeId)
                        .name(typeName)
                        .alias(typeAlias)
                        .description(typeDesc)
                        .tips(typeTips)
                        .city("上海")
                        .build();

        ((GarbageTypeDaoImpl) typeDao).insert(garbageType);

        return garbageType;
    }




}
