/*
 * Runs the app's GarbageApi and its OkHttp client against a local AppServer. Each test resets the
 * app's singletons, starts the server first and stops it afterwards. The tests check that answers
 * come back decrypted and unwrapped and that every request carries the common parameters. They
 * check that refused or garbled answers surface as IOExceptions and that the garbage list is
 * written to the local database under a per-version flag. The last test checks that the ThreeDES
 * sample main prints an encrypt and decrypt round trip.
 */
package com.briroria.garbageplus.repo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import api.ApiClient;

import app.asr.GarbageTask;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.briroria.crypto.ThreeDES;
import com.briroria.garbageplus.entity.AsrToken;
import com.briroria.garbageplus.entity.GarbageEntity;
import com.briroria.garbageplus.repo.dao.AppDataBase;
import com.briroria.garbageplus.support.AppTestSupport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        // Singletons tied to an earlier test's application are dropped before the server starts,
        // so nothing from a previous test leaks in.
        AppTestSupport.resetSingletons();
        server = AppTestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void answersAreDecryptedAndUnwrapped() {
        GarbageApi api = ApiClient.getInstance();
        // The server's starting hot keys for this city, in order, are the baseline for the ranking
        // check below.
        assertEquals(List.of("塑料瓶", "电池", "餐巾纸", "西瓜皮"), api.listHotKeys("上海").blockingGet());
        // A reported search counts towards the hot keys.
        for (int i = 0; i < 5; i++) {
            // Five reports of the same key push it ahead of the others, so it must rank first
            // afterwards; blockingAwait lets each report finish before the next is sent.
            api.reportSearch("上海", "西瓜皮", "西瓜,皮").blockingAwait();
        }
        assertEquals("西瓜皮", api.listHotKeys("上海").blockingGet().get(0));

        AsrToken token = api.getAsrToken().blockingGet();
        // The token must be one the server issued, and its expiry is in seconds, so it is compared
        // with the current milliseconds divided by 1000.
        assertTrue(server.tokens.containsKey(token.getToken()));
        assertTrue(token.getExpireTime() > System.currentTimeMillis() / 1000);

        List<GarbageEntity> list = api.queryGarbagelist().blockingGet();
        // Four categories come back, and the seventh item of the third one is a fixed entry in the
        // server data.
        assertEquals(4, list.size());
        assertEquals("牛奶盒", list.get(2).getItems().get(6).getName());
    }

    @Test
    public void everyRequestCarriesTheCommonParametersAndAFailureIsReported() {
        ApiClient.getInstance().reportError("上海", "烟头", "干垃圾", "有害垃圾").blockingAwait();
        Map<String, String> report = server.errorReports.get(0);
        assertEquals("烟头", report.get("garbageName"));
        assertEquals("有害垃圾", report.get("garbageTypeNew"));
        assertEquals("V3.8", report.get("appVersion"));
        assertEquals("android", report.get("channel"));
        // 36 characters is the length of a UUID in its dashed text form.
        assertEquals(36, report.get("uuid").length());

        // A call the server refuses ({"success":false}) fails with the server's message.
        OkHttpClient client = ((OkHttpClient) ApiClient.retrofit().callFactory());
        Request request = new Request.Builder().url("http://127.0.0.1:" + AppTestSupport.SERVER_PORT + "/no/such/call").build();
        assertEquals("no such call: /no/such/call", assertThrows(IOException.class, () -> client.newCall(request).execute()).getMessage());
        // An answer that is not the wrapped JSON fails with the parse error as its cause.
        OkHttpClient garbled = client.newBuilder().addInterceptor(chain -> new Response.Builder().request(chain.request())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK").body(ResponseBody.create(null, "not json")).build()).build();
        // Only the cause is checked: the failure surfaces as an IOException that wraps the
        // JSONException.
        assertTrue(assertThrows(IOException.class, () -> garbled.newCall(request).execute()).getCause() instanceof JSONException);
    }

    @Test
    public void garbageListIsSyncedOncePerVersion() throws Exception {
        // The loader runs with the first-run flag stored as false, off the main thread as in the
        // app.
        SPUtils.getInstance().put("KEY_FIRST_RUN", false);
        AppTestSupport.onBackground(() -> { GarbageTask.DATA_LOADER.run(); return null; });
        String key = "KEY_GARBAGE_FETCH_" + AppUtils.getAppVersionName();
        // The per-version flag is the signal that the sync finished; waitUntil keeps the main
        // looper running while the loader posts its work.
        AppTestSupport.waitUntil(() -> SPUtils.getInstance().getBoolean(key, false));
        // The count query also runs through onBackground rather than on the test thread.
        int items = AppTestSupport.onBackground(() -> {
            try (Cursor cursor = AppDataBase.getInstance().getOpenHelper().getReadableDatabase()
                    .query("select count(*) from garbage_item where name in ('牛奶盒', '纽扣电池')")) {
                cursor.moveToFirst();
                return cursor.getInt(0);
            }
        });
        // Exactly two rows must match these names after the sync.
        assertEquals(2, items);
    }

    @Test
    public void threeDesSampleRoundTrips() throws Exception {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // System.out is swapped for a UTF-8 capture so the sample's printed lines can be split,
        // and the finally block restores it even if main throws.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            ThreeDES.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String[] lines = printed.toString("UTF-8").split("\n");
        // The third printed line is the plain text after decryption, the first is the encrypted
        // text for the same key, and the second holds a percent sign.
        assertEquals("args = [c.demo-host.example]", lines[2]);
        assertEquals(lines[0], "args = [" + ThreeDES.encryptThreeDESECB("c.demo-host.example", "PLACEHOLDER_3DES_KEY") + "]");
        assertTrue(lines[1].contains("%"));
    }
}
