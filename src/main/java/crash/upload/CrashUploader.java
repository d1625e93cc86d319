/*
 * Builds a crash-report packet addressed to servant crashreport and function upload, holding the
 * app id and one string map per recorded row, then POSTs its encoded bytes to the URL held in a
 * string resource. The HTTP status decides what CrashDao records: a 200 marks the rows sent, while
 * any other status or any exception counts a retry for them.
 */
package crash.upload;

import android.content.Context;

import com.orangemedia.garbageplus.R;

import crash.record.CrashRecordRow;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends recorded crashes to the crash server (the string resource crash_upload_url) as one
 * RequestPacket; the rows are marked sent when the server takes them, else a retry is counted.
 */
public final class CrashUploader {
    public final Context context;

    public CrashUploader(Context context) {
        this.context = context;
    }

    public static RequestPacket packet(List<CrashRecordRow> rows) {
        RequestPacket packet = new RequestPacket();
        packet.head.servantName = "crashreport";
        packet.head.funcName = "upload";
        AppInfo info = AppInfo.getCurrent();
        // appId falls back to an empty string when there is no current AppInfo or it has no id.
        packet.put("appId", info != null && info.appId != null ? info.appId : "");
        List<Map<String, String>> crashes = new ArrayList<>();
        for (CrashRecordRow row : rows) {
            Map<String, String> crash = new HashMap<>();
            crash.put("crashId", row.crashId);
            // Every field but crashId goes through String.valueOf, so each reaches the packet as
            // text.
            crash.put("eventType", String.valueOf(row.eventType));
            crash.put("appVersion", String.valueOf(row.appVersion));
            crash.put("time", String.valueOf(row.time));
            crash.put("extra", String.valueOf(row.extra));
            crash.put("data", String.valueOf(row.data));
            crashes.add(crash);
        }
        packet.put("crashes", crashes);
        return packet;
    }

    /** Uploads the rows now; true when the server took them. */
    public boolean upload(List<CrashRecordRow> rows, long delay, boolean fromCrash, boolean synchronous, boolean force) {
        try {
            byte[] body = packet(rows).encode();
            HttpURLConnection connection = (HttpURLConnection) new URL(context.getString(R.string.crash_upload_url)).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            // try-with-resources closes the stream, finishing the body, before the status is read.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            // getResponseCode blocks until the server answers or the 5000 ms timeout throws, which
            // the catch turns into a retry.
            int code = connection.getResponseCode();
            connection.disconnect();
            if (code == HttpURLConnection.HTTP_OK) {
                CrashDao.markSent(rows);
                CrashLogger.info("uploaded %d crashes", rows.size());
                return true;
            }
            CrashLogger.warn("crash upload answered %d", code);
        } catch (Exception e) {
            CrashLogger.error(e);
        }
        // Reached on both non-200 statuses and exceptions, so every failed attempt is counted
        // once.
        CrashDao.countRetry(rows);
        return false;
    }
}
