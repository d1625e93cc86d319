/*
 * Room implementation of AppDataBase: it creates the schema for a type table and a full-text item
 * table, registers both with Room's change tracking, and lazily builds one DAO of each kind.
 * createOpenHelper runs when Room opens the database; its callback creates the tables on first
 * open and then hands the opened database to the base class, which the DAOs and invalidation
 * tracker use afterwards.
 */
package com.briroria.garbageplus.repo.dao;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import app.garbage.dao.GarbageItemDao;
import app.garbage.dao.GarbageItemDaoImpl;
import app.garbage.dao.GarbageTypeDao;

import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

public final class AppDataBase_Impl extends AppDataBase {
    public static final int DEFAULT_VALUE;

    public volatile GarbageTypeDao _garbageTypeDao;

    public volatile GarbageItemDao _garbageItemDao;

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1; the first hash must equal the value createAllTables writes into
        // room_master_table, which Room checks when the database opens.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                SupportSQLiteDatabase database = _db;
                database.execSQL("CREATE TABLE IF NOT EXISTS `garbage_type` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type_id` TEXT, `city` TEXT, `name` TEXT, `color` TEXT, `icon` TEXT, `alias` TEXT, `description` TEXT, `tips` TEXT)");
                // The unique index rules out two rows with the same type_id, which the DAO's
                // INSERT OR IGNORE relies on to skip duplicates.
                database.execSQL("CREATE UNIQUE INDEX `index_garbage_type_type_id` ON `garbage_type` (`type_id`)");
                // garbage_item is an FTS4 virtual table tokenized with ICU, so its columns have no
                // types or primary key and are searched with full-text matching.
                database.execSQL("CREATE VIRTUAL TABLE IF NOT EXISTS `garbage_item` USING FTS4(`item_id` TEXT, `type_id` TEXT, `name` TEXT, `alias` TEXT, `shortcut` TEXT, tokenize=icu)");
                database.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                database.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b51b349115aebcae3c992e2bf083a226')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `garbage_type`");
                _db.execSQL("DROP TABLE IF EXISTS `garbage_item`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                // Stores the opened database for Room's base class, then starts change tracking on
                // it.
                internalInitInvalidationTracker(_db);
            }
        }, "b51b349115aebcae3c992e2bf083a226", "66476fd13171c0c3feb48acb0eefd7c9");
        Context context = configuration.context;
        String name = configuration.name;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // the configured helper factory must be the framework one
        Objects.requireNonNull((FrameworkSQLiteOpenHelperFactory) configuration.sqliteOpenHelperFactory);
        return configuration.sqliteOpenHelperFactory.create(
                SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(_openCallback).build());
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(1);
        // FTS4 keeps its rows in a shadow table named garbage_item_content, so writes are tracked
        // there and reported as changes to garbage_item.
        _shadowTablesMap.put("garbage_item", "garbage_item_content");
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "garbage_type","garbage_item");
    }

    @Override
    public void clearAllTables() {
        // Deletes rows but keeps the tables, inside one transaction so both tables clear together
        // or not at all; calling on the main thread throws.
        assertNotMainThread();
        SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
        beginTransaction();
        try {
            _db.execSQL("DELETE FROM `garbage_type`");
            _db.execSQL("DELETE FROM `garbage_item`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public GarbageTypeDao typeDao() {
        // Double-checked locking on the volatile field: the unlocked read serves the common case,
        // and the locked recheck makes sure only one DAO is created per database.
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
