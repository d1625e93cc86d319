package com.briroria.garbageplus.repo.dao;

import android.content.Context;

import app.garbage.dao.GarbageItemDao;
import app.garbage.dao.GarbageItemDaoImpl;
import dao.GarbageTypeDao;

import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

import o0.e_2;

public final class AppDataBase_Impl extends AppDataBase {
    public static final int DEFAULT_VALUE;

    public volatile GarbageTypeDao _garbageTypeDao;

    public volatile GarbageItemDao _garbageItemDao;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public r0.b_2 e(o0.a_2 configuration) {
        final e_2 _openCallback = new e_2(configuration, new e_2.a_2(1) {
            @Override
            public void a(r0.a_2 _db) {
                s0.a_2 database = (s0.a_2) _db;
                database.b.execSQL("CREATE TABLE IF NOT EXISTS `garbage_type` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type_id` TEXT, `city` TEXT, `name` TEXT, `color` TEXT, `icon` TEXT, `alias` TEXT, `description` TEXT, `tips` TEXT)");
                database.b.execSQL("CREATE UNIQUE INDEX `index_garbage_type_type_id` ON `garbage_type` (`type_id`)");
                database.b.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `garbage_item` USING FTS4(`item_id` TEXT, `type_id` TEXT, `name` TEXT, `alias` TEXT, `shortcut` TEXT, tokenize=icu)");
                database.b.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                database.b.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b51b349115aebcae3c992e2bf083a226')");
            }
        }, "b51b349115aebcae3c992e2bf083a226", "66476fd13171c0c3feb48acb0eefd7c9");
        Context context = configuration.b;
        String name = configuration.c;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // the configured helper factory must be the framework one
        Objects.requireNonNull((s0.c_2) configuration.a);
        return new s0.b_2(context, name, _openCallback);
    }

    @Override
    public o0.c_2 d() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
        _shadowTablesMap.put("garbage_item", "garbage_item_content");
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new o0.c_2(this, _shadowTablesMap, _viewTables, "garbage_type","garbage_item");
    }

    @Override
    public GarbageTypeDao typeDao() {
        if (_garbageTypeDao != null) {
            return _garbageTypeDao;
        } else {
            synchronized(this) {
                if(_garbageTypeDao == null) {
                    _garbageTypeDao = new GarbageTypeDaoImpl(this);
                }
                return _garbageTypeDao;
            }
        }
    }

    @Override
    public GarbageItemDao itemDao() {
        if (_garbageItemDao != null) {
            return _garbageItemDao;
        } else {
            synchronized(this) {
                if(_garbageItemDao == null) {
                    _garbageItemDao = new GarbageItemDaoImpl(this);
                }
                return _garbageItemDao;
            }
        }
    }
}
