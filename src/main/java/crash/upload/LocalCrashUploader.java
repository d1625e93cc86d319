/*
 * Runs on its own thread to clean up and upload locally stored crash data while holding the file
 * lock named local_crash_lock. It first reads rows from the t_sla table, deletes entries older
 * than seven days and passes the rest to the shared CrashStore. Crash records are then examined
 * only if a remote strategy exists and is enabled. In that case it deletes expired, stale or
 * over-retried records, reports expired ones as events and deletes rows from another app version.
 * It then passes at most 20 of the remaining rows to the uploader and releases the lock.
 */
package crash.upload;

import android.database.Cursor;
import android.text.TextUtils;

import crash.record.CrashRecordRow;
import crash.remote.RemoteStrategy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 读取本地异常数据,上传.
 */
public final class LocalCrashUploader extends Thread {
    /**
     * Supplies the Android context used for the lock and the uploader that receives the final
     * batch.
     */
    public final CrashConfig crashContext;

    public LocalCrashUploader(CrashConfig crashContext) {
        this.crashContext = crashContext;
    }

    @Override
    public final void run() {
        // If the lock cannot be taken, run returns before touching either table. Otherwise the
        // lock is released at the end of run.
        boolean hasLock = CrashContextProvider.tryLock(crashContext.context, "local_crash_lock");
        List<CrashRecord> list;
        List<CrashRecordRow> filter;

        if (!hasLock) {
            CrashLogger.info("Failed to lock file for uploading local crash.");
            return;
        }

        /* 读取本地SLA数据 */
        CrashStore store = CrashStore.Holder.instance;
        String[] columns = {"_id", "_tm", "_dt"};
        // Reads the _id, _tm and _dt columns from t_sla. entries stays null when the cursor is
        // null or has no rows.
        Cursor source = CrashUserStrategy.getDatabase().query("t_sla", columns, null, "_tm", "30");
        List<CrashStore.LocalCrashEntry> entries = null;

        if (source != null) {
            int count = source.getCount();
            if (count > 0) {
                entries = new ArrayList<CrashStore.LocalCrashEntry>();
                // A failure while reading rows is logged, and the entries read so far are kept.
                // The cursor is closed in either case.
                try {
                    while (source.moveToNext()) {
                        CrashStore.LocalCrashEntry entry = new CrashStore.LocalCrashEntry();
                        entry.id = source.getString(source.getColumnIndex("_id"));
                        entry.time = source.getLong(source.getColumnIndex("_tm"));
                        entry.data = source.getString(source.getColumnIndex("_dt"));
                        CrashLogger.info(entry.toString());
                        entries.add(entry);
                    }
                } catch (Throwable e) {
                    CrashLogger.error(e);
                } finally {
                    source.close();
                }
            } else {
                source.close();
            }
        }

        if (entries != null && !entries.isEmpty()) {
            CrashLogger.info("sla load local data list size:%s", entries.size());
            /* 删除过期数据 */
            Iterator<CrashStore.LocalCrashEntry> it = entries.iterator();
            ArrayList<CrashStore.LocalCrashEntry> expired = new ArrayList<CrashStore.LocalCrashEntry>();
            while (it.hasNext()) {
                CrashStore.LocalCrashEntry entry = it.next();
                // 604800000 ms is 7 days, so an entry stamped 8 days before now counts as expired.
                boolean isExpired = (entry.time < CrashContextProvider.now() - 604800000L);
                if (isExpired) {
                    CrashLogger.info("sla local data is expired:%s", entry.data);
                    expired.add(entry);
                    it.remove();
                }
            }

            // Expired entries were already taken out of entries, so removeLocal receives only
            // those within the 7-day window.
            CrashStore.deleteExpired(expired);
            store.removeLocal(entries);
        } else {
            CrashLogger.info("sla local data is null");
        }

        int remoteDBVersion = CrashDao.dbVersion;
        /* 上传崩溃一次上传20条数据,过期数据保存在expired */
        RemoteStrategy remoteStrategy = CrashHandlerManager.getInstance().getRemoteStrategy();
        // When the strategy is missing or disabled, filter stays null and nothing is uploaded this
        // time.
        if (remoteStrategy == null) {
            CrashLogger.warn("have not synced remote!");
            filter = null;
        } else if (!remoteStrategy.enabled) {
            CrashLogger.warn("Crashreport remote closed, please check your APP ID correct and Version available, then uninstall and reinstall your app.");
            CrashLogger.notice("[init] WARNING! Crashreport closed by server, please check your APP ID correct and Version available, then uninstall and reinstall your app.");
            filter = null;
        } else {
            // now comes from the system clock and se from CrashContextProvider. The 7-day cut uses
            // se, while the 24-hour cuts use now.
            long now = System.currentTimeMillis();
            long se = CrashContextProvider.now();
            list = CrashDao.loadAll();
            /* 从数据库中读取crash数据 */
            CrashLogger.info("Size of crash list loaded from DB: %s", list.size());
            if (list.size() > 0) {
                ArrayList<CrashRecord> expirdRecords = new ArrayList<CrashRecord>();
                ArrayList<CrashRecord> records = new ArrayList<CrashRecord>();

                // Records returned by filterSent are queued for deletion and leave list before the
                // loop, so the loop never sees them.
                records.addAll(CrashDao.filterSent(list));
                list.removeAll(records);

                // After the loop, list holds the records to upload. These are unsent ones, except
                // those with 3 or more retries that are older than 24 hours, plus sent and handled
                // ones older than 24 hours.
                Iterator<CrashRecord> iterator = list.iterator();
                while (iterator.hasNext()) {
                    CrashRecord r = iterator.next();
                    long t = r.time;

                    // Expired records are both deleted and reported as expired events further
                    // down.
                    if (t < se - 604800000L) {
                        /* 记录时间超过7天的,加入到过期数据中 */
                        expirdRecords.add(r);
                        iterator.remove();
                        records.add(r);
                    } else if (r.isSent) {
                        // 86400000 ms is 24 hours. A sent record older than that is deleted only
                        // when not handled; a handled one stays in list.
                        if (t < now - 86400000L) {
                            if (!r.isHandled) {
                                /* 已发送 & 未处理 & 记录时间在24H之前的数据,直接删除 */
                                iterator.remove();
                                records.add(r);
                            }
                        } else {
                            /* 已发送 & 记录时间为近24H的数据,留待后续处理. */
                            iterator.remove();
                        }
                    } else if (r.retryCount >= 3 && t < now - 86400000L) {
                        /* 未发送 & 发送失败3次 & 记录时间为近24H之外的数据,直接删除 */
                        iterator.remove();
                        records.add(r);
                    }
                }

                // Each expired row whose eventType maps to a non-empty id in eventTypes becomes an
                // event marked expired. Rows without a mapping are skipped.
                List<CrashRecordRow> expire_rows = CrashDao.queryRemoteRows(expirdRecords);
                if (expire_rows != null && !expire_rows.isEmpty()) {
                    ArrayList<CrashStore.CrashEventData> expirdDatas = new ArrayList<>();
                    for (CrashRecordRow row : expire_rows) {
                        String eventId = CrashDao.eventTypes.get(row.eventType);
                        if (!TextUtils.isEmpty(eventId)) {
                            CrashLogger.info("find expired data,crashId:%s eventType:%s", row.crashId, eventId);
                            expirdDatas.add(new CrashStore.CrashEventData(row.crashId, eventId, row.extra, false, 0L, "expired", null));
                        }
                    }
                    CrashStore.Holder.instance.addEvents(expirdDatas);
                }

                if (records.size() > 0) {
                    // This deletion runs after the expired rows have been queried, so their
                    // details are read before the records go.
                    CrashDao.deleteRecords(records);
                }

                /* 过滤掉版本号不匹配的数据,批量删除 */
                ArrayList<CrashRecordRow> rowsMatch = new ArrayList<CrashRecordRow>();
                // Rows whose appVersion differs from the current app version leave the upload list and
                // are deleted below.
                filter = CrashDao.queryRemoteRows(list);
                if (filter != null && filter.size() > 0) {
                    String currentVersion = AppInfo.getCurrent().appVersion;
                    Iterator<CrashRecordRow> it = filter.iterator();
                    while (it.hasNext()) {
                        CrashRecordRow row = it.next();
                        // A row with a null appVersion also fails this check and is deleted.
                        if (!currentVersion.equals(row.appVersion)) {
                            it.remove();
                            rowsMatch.add(row);
                        }
                    }
                }

                /* 将版本号不匹配的数据删除 */
                if (rowsMatch.size() > 0) {
                    try {
                        if (rowsMatch.size() != 0) {
                            // Builds a where clause such as "_id = 5 or _id = 9". Each row appends
                            // " or _id = n", and substring(4) strips the leading " or ".
                            StringBuilder sb = new StringBuilder();
                            for (CrashRecordRow row : rowsMatch) {
                                sb.append(" or _id = ").append(row.rowId);
                            }
                            String where = sb.toString();
                            if (where.length() > 0) {
                                where = where.substring(4);
                            }
                            sb.setLength(0);
                            // Failures in this delete are caught, so the upload below still runs.
                            int deletedTotal = CrashUserStrategy.getDatabase().delete("t_cr", where, null, null);
                            CrashLogger.info("deleted %s data %d", "t_cr", deletedTotal);
                        }
                    } catch (Throwable e) {
                        if (!CrashLogger.isIgnorable(e)) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                filter = null;
            }
        }

        if (filter != null && filter.size() > 0) {
            CrashLogger.info("Size of crash list: %s", filter.size());
            /* 记录总数不能超过最大数 */
            int count = filter.size();
            // With more than 20 rows, filter is sorted and 20 rows are taken from the end
            // backward. For example, with 25 rows that is indices 24 down to 5.
            if (count > 20) {
                ArrayList<CrashRecordRow> result = new ArrayList<CrashRecordRow>();
                Collections.sort(filter);
                for (long i = 0; i < 20; i++) {
                    result.add(filter.get(count - 1 - (int) i));
                }
                filter = result;
            }
            crashContext.uploader.upload(filter, 0L, false, false, false);
        } else {
            CrashLogger.info("no crash need to be uploaded at this start");
        }
        // Releases the lock taken at the start so that a later run can acquire it.
        CrashContextProvider.unlock(crashContext.context, "local_crash_lock");
    }
}
