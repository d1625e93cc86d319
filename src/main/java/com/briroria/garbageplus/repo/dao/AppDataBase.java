package com.briroria.garbageplus.repo.dao;

import app.garbage.dao.GarbageItemDao;
import dao.GarbageTypeDao;

import com.briroria.garbageplus.base.BaseApplication;

public abstract class AppDataBase extends o0.d_2 {

    public static final Object lock = new Object();
    public static AppDataBase instance;

    public static AppDataBase getInstance() {
        synchronized (lock) {
            if (AppDataBase.instance == null) {
                AppDataBase.instance = (AppDataBase) new o0.d_2.a_2<>(BaseApplication.instance, AppDataBase.class, "garbage.db").a();
            }
            return AppDataBase.instance;
        }
    }

    public abstract GarbageTypeDao typeDao();

    public abstract GarbageItemDao itemDao();

}
