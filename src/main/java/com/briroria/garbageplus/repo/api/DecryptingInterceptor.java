/*
 * Adds fixed client parameters and the device UUID to each outgoing request URL, then turns a
 * successful encrypted response into the plain payload the caller reads. The body is decrypted
 * with 3DES in ECB mode through a native call, parsed as a JSON envelope, and replaced by its
 * "data" field. A false "success" flag becomes an IOException carrying the server's "message".
 * Non-2xx responses pass through untouched, and nothing is sent while a JVM HTTP proxy host and
 * port are both set.
 */
package com.briroria.garbageplus.repo.api;

import app.garbage.DeviceIdentity;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.briroria.crypto.NativeUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decrypting data returned by Server
 */
public class DecryptingInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        // An unset port counts as -1, so a proxy is detected only when both host and port are
        // present; a non-numeric port makes parseInt throw NumberFormatException.
        int portInt = Integer.parseInt(port != null ? port : "-1");
        boolean proxy = !TextUtils.isEmpty(host) && portInt != -1;
        // no response at all while an HTTP proxy is configured
        if (proxy) return null;
        Interceptor.Chain realInterceptorChain = chain;


        Request request = realInterceptorChain.request();

        request.url().uri().getPath();
        String uid = DeviceIdentity.getDeviceUuid();
        // common query parameters added to every request
        HttpUrl.Builder builder = request.url().newBuilder();
        builder.addQueryParameter("appVersion", "V3.8");
        builder.addQueryParameter("bundleId", "com.example.garbageplus");
        builder.addQueryParameter("devicePlatform", "android");
        builder.addQueryParameter("uuid", uid);
        builder.addQueryParameter("channel", "android");
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.method(request.method(), request.body());
        requestBuilder.url(builder.build());
        Request request1 = requestBuilder.build();
        Response response = realInterceptorChain.proceed(request1);
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body == null) {
                return null;
            }
            MediaType mediaType = body.contentType();
            // string() consumes the body, so every path below must build a fresh ResponseBody
            // instead of returning the original.
            String content = body.string();
            if (StringUtils.isEmpty(content)) {
                return withBody(response, ResponseBody.create(mediaType, content));
            }
            try {
                // If decryption throws, the error is swallowed and content keeps the raw text,
                // which the JSON parse below then tries as is.
                content = NativeUtils.nativeDecryptThreeDESECB(content);
            } catch (Exception e) {
                e.getMessage();
            }

            try {
                JSONObject result = new JSONObject(content);
                if (result.getBoolean("success")) {
                    // Only the "data" value reaches the caller: for {"success":true,"data":"x"}
                    // the new body is x, with the original media type.
                    if (result.has("data")) {
                        String data = result.getString("data");
                        ResponseBody responseBody = ResponseBody.create(mediaType, data);
                        return withBody(response, responseBody);
                    } else {
                        ResponseBody responseBody = ResponseBody.create(mediaType, "{}");
                        return withBody(response, responseBody);
                    }
                } else {
                    throw new IOException(result.getString("message"));
                }
            } catch (JSONException exception) {
                // Malformed JSON, and a failed envelope lacking "message" (getString throws), both
                // surface here as IOException.
                throw new IOException(exception);
            }
        } else {
            return response;
        }
    }

    /**
     * Copies the response with the given body in place of the original one.
     */
    private static Response withBody(Response response, ResponseBody body) {
        return response.newBuilder().body(body).build();
    }
}
