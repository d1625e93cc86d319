/*
 * Runs the crash module through simulated app starts under Robolectric. Each start clears the
 * module's static state and singletons and reruns the app's SDK setup on the same database file.
 * It then waits for the background strategy load and any uploader thread, so each start sees only
 * what the previous one left. Tests crash, seed rows into t_cr directly, or swap the strategy,
 * then check the rows left and what the local CrashReceiver recorded. setUp resets singletons,
 * starts the receiver and saves the default handler; tearDown stops the receiver and restores that
 * handler.
 */
package crash.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;

import com.briroria.garbageplus.base.BaseApplication;
import com.briroria.garbageplus.support.AppTestSupport;

import crash.CrashDatabase;
import crash.remote.RemoteStrategy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.CrashReceiver;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    /** The JVM's handler; each start of this test installs the crash module's with none before it. */
    private Thread.UncaughtExceptionHandler original;
    private CrashReceiver receiver;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.resetSingletons();
        receiver = AppTestSupport.startCrashReceiver();
        original = Thread.getDefaultUncaughtExceptionHandler();
    }

    @After
    public void tearDown() {
        receiver.stop();
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    /** The next start of the app: the crash SDK starts anew on the same database, and its upload ends. */
    private static void start() throws Exception {
        // Settling first lets the previous start's upload end before its singletons are cleared
        // under it.
        settle();
        Thread.setDefaultUncaughtExceptionHandler(null);
        // Every static that setup checks or reuses is reset, so initSdks below registers the
        // module and reopens the database as at a first launch, while the database file itself
        // stays.
        CrashSdk.initialized = false;
        CrashSdk.modules.clear();
        CrashDatabase.instance = null;
        CrashStrategy.instance = null;
        CrashHandlerManager.instance = null;
        BaseApplication.initSdks();
        settle();
    }

    /** Waits for the strategy load and the upload that an earlier start began. */
    private static void settle() throws Exception {
        if (CrashStrategy.instance != null) {
            // Blocks until a no-op task has run on the strategy's executor service, which serves
            // as a barrier behind work queued there earlier.
            CrashStrategy.instance.executor.service.submit(() -> { }).get();
        }
        // Uploads run on LocalCrashUploader threads; once no live thread is one, the last upload
        // has ended.
        AppTestSupport.waitUntil(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t instanceof LocalCrashUploader));
    }

    private static int crashRows() throws Exception {
        return AppTestSupport.onBackground(() -> {
            // count(*) over t_cr gives the number of stored crash records.
            try (Cursor cursor = CrashDatabase.instance.getReadableDatabase().rawQuery("select count(*) from t_cr", null)) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        });
    }

    private static void addRecord(long time) {
        ContentValues values = new ContentValues();
        // The row is written straight into t_cr, bypassing the handler, and carries the current
        // app version. Its _s1 value "crash@<time>" comes back as the upload's crashId, as the
        // expired-records test checks.
        values.put("_tm", time);
        values.put("_s1", "crash@" + time);
        values.put("_av", AppInfo.getCurrent().appVersion);
        values.put("_dt", "trace");
        CrashDatabase.instance.insert("t_cr", values);
    }

    @Test
    public void initialisingTwiceRegistersTheModuleOnceAndSavesTheChannel() throws Exception {
        start();
        // A second initSdks in the same start must not register the module again; the list stays
        // at one entry with id 1004.
        BaseApplication.initSdks();
        assertEquals(1, CrashSdk.modules.size());
        assertEquals(1004, CrashSdk.modules.get(0).id);
        byte[] channel = AppTestSupport.onBackground(() -> {
            // The channel is read back as a blob from the t_pf row with id 556 and type
            // app_channel, so the stored value is checked as well as the one in memory.
            try (Cursor cursor = CrashDatabase.instance.getReadableDatabase().rawQuery(
                    "select _dt from t_pf where _id = 556 and _tp = 'app_channel'", null)) {
                return cursor.moveToFirst() ? cursor.getBlob(0) : null;
            }
        });
        assertEquals("local", new String(channel));
        assertEquals("local", AppInfo.getCurrent().appChannel);
        // Waiting for the remote strategy lets the background load finish before tearDown runs.
        AppTestSupport.waitUntil(() -> CrashHandlerManager.getInstance().getRemoteStrategy() != null);
    }

    @Test
    public void aCrashIsUploadedAtTheNextStartOnce() throws Exception {
        start();
        AppTestSupport.waitUntil(() -> CrashHandlerManager.getInstance().getRemoteStrategy() != null);
        // Calling the installed handler directly records a crash without killing the test thread;
        // the count right after shows the row is stored by the time the call returns.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertEquals(1, crashRows());

        start();
        AppTestSupport.waitUntil(() -> receiver.crashes.size() == 1);
        // The exception message is sent as extra, and the stack trace, which names the exception
        // class, as data.
        assertEquals("boom", receiver.crashes.get(0).get("extra"));
        assertTrue(receiver.crashes.get(0).get("data").contains("IllegalStateException"));

        // Sent and taken: the next start deletes it and sends nothing.
        start();
        settle();
        // No rows are left, yet the receiver still holds one crash: the record was deleted without
        // being sent a second time.
        assertEquals(0, crashRows());
        assertEquals(1, receiver.crashes.size());
    }

    @Test
    public void expiredRecordsAreDeletedAndAtMostTwentySent() throws Exception {
        start();
        AppTestSupport.waitUntil(() -> CrashHandlerManager.getInstance().getRemoteStrategy() != null);
        long now = System.currentTimeMillis();
        // 8 × 24 × 60 × 60 × 1000 = 691,200,000 ms, so this record is eight days old; the 25 added
        // below are 0 to 24 seconds old.
        addRecord(now - 8L * 24 * 60 * 60 * 1000);
        for (int i = 0; i < 25; i++) {
            addRecord(now - i * 1000L);
        }
        start();
        AppTestSupport.waitUntil(() -> receiver.crashes.size() == 20);
        // The expired record is gone; the twenty newest went.
        settle();
        // 26 rows went in and the expired one is gone, leaving 25. The twenty sent rows are still
        // stored here, and as in the test above they go at a later start.
        assertEquals(25, crashRows());
        // The first crash received is crash@now, the record added at i = 0, so the newest records
        // are sent first.
        assertEquals("crash@" + now, receiver.crashes.get(0).get("crashId"));
        // The receiver logs the request's servant and function names as crashreport.upload.
        assertTrue(receiver.log.get(0).startsWith("crashreport.upload"));
    }

    @Test
    public void aClosedServerStrategyUploadsNothing() throws Exception {
        start();
        AppTestSupport.waitUntil(() -> CrashHandlerManager.getInstance().getRemoteStrategy() != null);
        addRecord(System.currentTimeMillis());
        // A strategy with enabled false replaces the loaded one before the uploader is started.
        RemoteStrategy closed = new RemoteStrategy();
        closed.enabled = false;
        CrashStrategy.getInstance().remoteStrategy = closed;
        // The uploader runs by hand on the registered module's config and is joined for at most 5
        // seconds, without waiting for a start.
        Thread uploader = new LocalCrashUploader(CrashSdk.modules.get(0).config);
        uploader.start();
        uploader.join(5000);
        assertEquals(0, receiver.crashes.size());
        // The record stays: with the strategy closed, nothing is sent and nothing is deleted.
        assertEquals(1, crashRows());
    }
}
