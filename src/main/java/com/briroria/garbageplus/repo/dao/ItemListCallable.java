package com.briroria.garbageplus.repo.dao;

import android.database.Cursor;

import app.garbage.dao.GarbageItemDaoImpl;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import o0.f_2;

public class ItemListCallable implements Callable {

    public final GarbageItemDaoImpl itemDao;
    public final f_2 query;

    public ItemListCallable(GarbageItemDaoImpl itemDao, f_2 query) {
        this.itemDao = itemDao;
        this.query = query;
    }

    @Override
    public Object call() throws Exception {
        final Cursor _cursor = q0.a_2.a(itemDao.__db, query, false);
        try {
            final ArrayList _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(GarbageItemDaoImpl.cursorToGarbageItem(itemDao, _cursor));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    public void finalize() {
        query.j();
    }
}
