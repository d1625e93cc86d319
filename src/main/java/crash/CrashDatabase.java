package crash;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import crash.upload.CrashLogger;
import crash.upload.CrashModule;

import java.util.List;

/**
 * The crash report SDK's database: t_cr holds the recorded crashes, t_sla the local event data,
 * t_pf the SDK's saved values (such as the app channel).
 */
public final class CrashDatabase extends SQLiteOpenHelper {
    public static CrashDatabase instance;

    public final List<CrashModule> modules;

    public CrashDatabase(Context context, List<CrashModule> modules) {
        super(context, "crash_report_db", null, 1);
        this.modules = modules;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE t_cr (_id INTEGER PRIMARY KEY AUTOINCREMENT, _tm INTEGER, _s1 TEXT, _up INTEGER DEFAULT 0,"
                + " _me INTEGER DEFAULT 0, _uc INTEGER DEFAULT 0, _ev INTEGER DEFAULT 0, _ex TEXT, _av TEXT, _dt TEXT)");
        db.execSQL("CREATE TABLE t_sla (_id TEXT PRIMARY KEY, _tm INTEGER, _dt TEXT)");
        db.execSQL("CREATE TABLE t_pf (_id INTEGER, _tp TEXT, _dt BLOB, PRIMARY KEY (_id, _tp))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Saves a value of the given module under key, replacing an older one. */
    public boolean save(int moduleId, String key, byte[] value, boolean async) {
        ContentValues values = new ContentValues();
        values.put("_id", moduleId);
        values.put("_tp", key);
        values.put("_dt", value);
        return getWritableDatabase().insertWithOnConflict("t_pf", null, values, SQLiteDatabase.CONFLICT_REPLACE) >= 0;
    }

    public long insert(String table, ContentValues values) {
        return getWritableDatabase().insert(table, null, values);
    }

    /** Rows of table, or null when the query fails. */
    public Cursor query(String table, String[] columns, String where, String orderBy, String limit) {
        try {
            return getReadableDatabase().query(table, columns, where, null, null, null, orderBy, limit);
        } catch (Throwable e) {
            CrashLogger.error(e);
            return null;
        }
    }

    /** Deletes the rows where applies; the count deleted, -1 when it fails. */
    public int delete(String table, String where, String[] args, Object listener) {
        try {
            return getWritableDatabase().delete(table, where, args);
        } catch (Throwable e) {
            CrashLogger.error(e);
            return -1;
        }
    }
}
