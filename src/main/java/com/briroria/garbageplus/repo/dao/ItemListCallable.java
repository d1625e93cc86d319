/*
 * Runs a pooled Room query against the item DAO's database and turns each cursor row into a list
 * element.
 */
package com.briroria.garbageplus.repo.dao;

import android.database.Cursor;

import app.garbage.dao.GarbageItemDaoImpl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

public class ItemListCallable implements Callable {

    public final GarbageItemDaoImpl itemDao;
    public final RoomSQLiteQuery query;

    public ItemListCallable(GarbageItemDaoImpl itemDao, RoomSQLiteQuery query) {
        this.itemDao = itemDao;
        this.query = query;
    }

    @Override
    public Object call() throws Exception {
        final Cursor _cursor = DBUtil.query(itemDao.database, query, false);
        try {
            final ArrayList _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Rows are mapped in cursor order by GarbageItemDaoImpl.cursorToGarbageItem; no
                // rows gives an empty list, never null.
                _result.add(GarbageItemDaoImpl.cursorToGarbageItem(itemDao, _cursor));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public void finalize() {
        // The query returns to Room's pool only when this callable is garbage collected, so it can
        // be run repeatedly until then.
        query.release();
    }
}
