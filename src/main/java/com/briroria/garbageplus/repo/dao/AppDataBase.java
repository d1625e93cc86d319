/*
 * Room database base class exposing the two DAOs and a process-wide instance stored in garbage.db.
 */
package com.briroria.garbageplus.repo.dao;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.garbage.dao.GarbageItemDao;
import app.garbage.dao.GarbageTypeDao;

import com.briroria.garbageplus.base.BaseApplication;

public abstract class AppDataBase extends RoomDatabase {

    public static final Object lock = new Object();
    public static AppDataBase instance;

    /**
     * Builds the database lazily on first call while holding lock, so concurrent callers share one
     * instance; BaseApplication.instance must be set before this runs.
     */
    public static AppDataBase getInstance() {
        synchronized (lock) {
            if (AppDataBase.instance == null) {
                AppDataBase.instance = Room.databaseBuilder(BaseApplication.instance, AppDataBase.class, "garbage.db").build();
            }
            return AppDataBase.instance;
        }
    }

    public abstract GarbageTypeDao typeDao();

    public abstract GarbageItemDao itemDao();

}
