/*
 * Reads and updates the t_cr crash table through the database in CrashUserStrategy. loadAll
 * returns light records ordered by time, and filterSent keeps those both sent and handled.
 * queryRemoteRows loads the full rows for upload, markSent or countRetry records how the upload
 * went, and deleteRecords removes rows. Each id-based statement gets its WHERE clause from idsIn
 * and its bound values from args.
 */
package crash.upload;

import android.content.ContentValues;
import android.database.Cursor;

import crash.record.CrashRecordRow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The recorded crashes in t_cr: loaded, marked sent, counted retries, deleted. */
public final class CrashDao {
    public static final int EVENT_JAVA_CRASH = 0;
    public static int dbVersion = 1;
    /** Event ids of the event types. */
    public static final Map<Integer, String> eventTypes = new HashMap<>();

    static {
        // CrashModule stores EVENT_JAVA_CRASH in _ev, so a row's eventType of 0 maps here to
        // "java_crash".
        eventTypes.put(EVENT_JAVA_CRASH, "java_crash");
    }

    private CrashDao() {
    }

    /**
     * One placeholder per id: three ids give "_id IN (?,?,?)", and args fills them from the same
     * list in the same order.
     */
    private static String idsIn(List<Long> ids) {
        return "_id IN (" + String.join(",", Collections.nCopies(ids.size(), "?")) + ")";
    }

    private static String[] args(List<Long> ids) {
        String[] args = new String[ids.size()];
        for (int i = 0; i < args.length; i++) {
            args[i] = String.valueOf(ids.get(i));
        }
        return args;
    }

    private static List<Long> recordIds(List<CrashRecord> records) {
        List<Long> ids = new ArrayList<>();
        for (CrashRecord record : records) {
            ids.add(record.rowId);
        }
        return ids;
    }

    private static List<Long> rowIds(List<CrashRecordRow> rows) {
        List<Long> ids = new ArrayList<>();
        for (CrashRecordRow row : rows) {
            ids.add(row.rowId);
        }
        return ids;
    }

    /** Every record, without its data. */
    public static List<CrashRecord> loadAll() {
        List<CrashRecord> records = new ArrayList<>();
        Cursor cursor = CrashUserStrategy.getDatabase().query("t_cr",
                new String[] {"_id", "_tm", "_s1", "_up", "_me", "_uc"}, null, "_tm", null);
        // The database's query logs its failure and returns null, so a failed read yields an empty
        // list instead of an exception.
        if (cursor == null) {
            return records;
        }
        try {
            while (cursor.moveToNext()) {
                CrashRecord record = new CrashRecord();
                record.rowId = cursor.getLong(0);
                record.time = cursor.getLong(1);
                record.tag = cursor.getString(2);
                // _up and _me count as set only when they hold 1, and _uc is the retry counter.
                record.isSent = cursor.getInt(3) == 1;
                record.isHandled = cursor.getInt(4) == 1;
                record.retryCount = cursor.getInt(5);
                records.add(record);
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    /** The records the server took and handled: nothing is left to do for them. */
    public static List<CrashRecord> filterSent(List<CrashRecord> records) {
        List<CrashRecord> done = new ArrayList<>();
        for (CrashRecord record : records) {
            if (record.isSent && record.isHandled) {
                done.add(record);
            }
        }
        return done;
    }

    /** The full rows of the records, or null when there are none. */
    public static List<CrashRecordRow> queryRemoteRows(List<CrashRecord> records) {
        if (records == null || records.isEmpty()) {
            return null;
        }
        List<Long> ids = recordIds(records);
        List<CrashRecordRow> rows = new ArrayList<>();
        // Unlike loadAll, this queries the SQLite database directly, so a failed query throws here
        // instead of returning null. Rows come back ordered by _tm.
        Cursor cursor = CrashUserStrategy.getDatabase().getReadableDatabase().query("t_cr",
                new String[] {"_id", "_tm", "_s1", "_ev", "_ex", "_av", "_dt"}, idsIn(ids), args(ids), null, null, "_tm");
        try {
            while (cursor.moveToNext()) {
                CrashRecordRow row = new CrashRecordRow();
                row.rowId = cursor.getLong(0);
                row.time = cursor.getLong(1);
                row.crashId = cursor.getString(2);
                row.eventType = cursor.getInt(3);
                row.extra = cursor.getString(4);
                row.appVersion = cursor.getString(5);
                row.data = cursor.getString(6);
                rows.add(row);
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    public static void deleteRecords(List<CrashRecord> records) {
        List<Long> ids = recordIds(records);
        // The database's delete returns -1 on failure, and that is the count logged then.
        int deleted = CrashUserStrategy.getDatabase().delete("t_cr", idsIn(ids), args(ids), null);
        CrashLogger.info("deleted %s data %d", "t_cr", deleted);
    }

    /** The server took the rows: they are sent and handled. */
    public static void markSent(List<CrashRecordRow> rows) {
        ContentValues values = new ContentValues();
        // Setting both _up and _me makes these rows pass filterSent on the next loadAll.
        values.put("_up", 1);
        values.put("_me", 1);
        List<Long> ids = rowIds(rows);
        CrashUserStrategy.getDatabase().getWritableDatabase().update("t_cr", values, idsIn(ids), args(ids));
    }

    /** The upload failed: one more try is counted for each row. */
    public static void countRetry(List<CrashRecordRow> rows) {
        List<Long> ids = rowIds(rows);
        // The increment runs in SQL, so each row's count rises by one without being read first.
        CrashUserStrategy.getDatabase().getWritableDatabase().execSQL(
                "UPDATE t_cr SET _uc = _uc + 1 WHERE " + idsIn(ids), args(ids));
    }
}
