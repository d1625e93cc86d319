/*
 * Runs a pooled Room query on the type DAO's database and maps at most its first row to a
 * GarbageType.
 */
package com.briroria.garbageplus.repo.dao;

import android.database.Cursor;

import com.briroria.garbageplus.entity.GarbageType;

import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

public class SingleTypeCallable implements Callable {

    public final GarbageTypeDaoImpl typeDao;
    public final RoomSQLiteQuery query;

    public SingleTypeCallable(GarbageTypeDaoImpl typeDao, RoomSQLiteQuery query) {
        this.typeDao = typeDao;
        this.query = query;
    }

    @Override
    public Object call() throws Exception {
        final Cursor _cursor = DBUtil.query(typeDao.__db, query, false);
        try {
            final GarbageType _result;
            // Only the first row is read; further rows are ignored, and no rows gives null.
            if (_cursor.moveToFirst()) {
                _result = GarbageTypeDaoImpl.cursorToGarbageType(typeDao, _cursor);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public void finalize() {
        // The query returns to Room's pool when this callable is garbage collected.
        query.release();
    }
}
