/*
 * Keeps crash event data in the t_sla table between starts. addEvents writes one row per event.
 * removeLocal and deleteExpired both use the same private delete, which removes rows by id. The
 * single instance lives in Holder.
 */
package crash.upload;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The local event data in t_sla. */
public final class CrashStore {
    public static final class Holder {
        /**
         * Built when Holder is first loaded, which the class loader does once and thread-safely.
         */
        public static final CrashStore instance = new CrashStore();
    }

    /** One row of t_sla. */
    public static final class LocalCrashEntry {
        public String id;
        public long time;
        public String data;

        @Override
        public String toString() {
            return "LocalCrashEntry{id=" + id + ", time=" + time + ", data=" + data + "}";
        }
    }

    /** An event of a crash: its id, the event, and why it happened. */
    public static final class CrashEventData {
        public final String crashId;
        public final String eventId;
        public final String extra;
        public final boolean success;
        public final long elapsed;
        public final String reason;
        public final Object extraData;

        public CrashEventData(String crashId, String eventId, String extra, boolean success, long elapsed,
                              String reason, Object extraData) {
            this.crashId = crashId;
            this.eventId = eventId;
            this.extra = extra;
            this.success = success;
            this.elapsed = elapsed;
            this.reason = reason;
            this.extraData = extraData;
        }
    }

    private static void delete(List<LocalCrashEntry> entries) {
        // Returning early on null or empty input avoids sending a statement with an empty id list.
        if (entries == null || entries.isEmpty()) {
            return;
        }
        List<String> ids = new ArrayList<>();
        for (LocalCrashEntry entry : entries) {
            ids.add(entry.id);
        }
        CrashUserStrategy.getDatabase().delete("t_sla",
                "_id IN (" + String.join(",", Collections.nCopies(ids.size(), "?")) + ")", ids.toArray(new String[0]), null);
    }

    public static void deleteExpired(List<LocalCrashEntry> entries) {
        delete(entries);
    }

    /** The entries were read at this start: they leave the local store. */
    public void removeLocal(List<LocalCrashEntry> entries) {
        delete(entries);
    }

    /** Keeps the events in t_sla for the next start. */
    public void addEvents(List<CrashEventData> events) {
        for (CrashEventData event : events) {
            ContentValues values = new ContentValues();
            // The id joins the crash id and event id. Because t_sla's _id is the primary key,
            // SQLiteDatabase.insert fails for a repeated pair, so only the first event is kept.
            // For crash "c1", event "upload" and reason "timeout", _id is "c1_upload" and _dt is
            // "upload:timeout".
            values.put("_id", event.crashId + "_" + event.eventId);
            values.put("_tm", CrashContextProvider.now());
            // Only the event id and reason are stored; extra, success, elapsed and extraData are
            // not written.
            values.put("_dt", event.eventId + ":" + event.reason);
            CrashUserStrategy.getDatabase().insert("t_sla", values);
        }
    }
}
