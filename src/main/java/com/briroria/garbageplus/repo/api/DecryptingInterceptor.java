package com.briroria.garbageplus.repo.api;

import app.garbage.DeviceIdentity;

import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.briroria.crypto.NativeUtils;

import i6.c0_2;
import i6.d0_2;
import i6.h0_2;
import i6.i0_2;
import i6.v_2;
import i6.w_2;
import i6.x_2;
import i6.y_2;
import i6.z_2;

import java.io.IOException;

import m6.c_2;

import n6.g_2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Decrypting data returned by Server
 */
public class DecryptingInterceptor implements y_2 {

    @Override
    public h0_2 a(y_2.a_2 chain) throws IOException {
        String host = System.getProperty("http.proxyHost");
        String port = System.getProperty("http.proxyPort");
        int portInt = Integer.parseInt(port != null ? port : "-1");
        boolean proxy = !TextUtils.isEmpty(host) && portInt != -1;
        // no response at all while an HTTP proxy is configured
        if (proxy) return null;
        g_2 realInterceptorChain = (g_2) chain;


        d0_2 request = realInterceptorChain.f;

        request.b.i().getPath();
        String uid = DeviceIdentity.getDeviceUuid();
        // common query parameters added to every request
        x_2.a_2 builder = request.b.f();
        builder.a("appVersion", "V3.8");
        builder.a("bundleId", "com.example.garbageplus");
        builder.a("devicePlatform", "android");
        builder.a("uuid", uid);
        builder.a("channel", "android");
        d0_2.a_2 requestBuilder = new d0_2.a_2(request);
        requestBuilder.c(request.c, request.e);
        requestBuilder.e(builder.b());
        d0_2 request1 = requestBuilder.a();
        h0_2 response = realInterceptorChain.b(request1);
        if (response.e()) {
            i0_2 body = response.h;
            if (body == null) {
                return null;
            }
            z_2 mediaType = body.contentType();
            String content = body.string();
            if (StringUtils.isEmpty(content)) {
                return response;
            }
            try {
                content = NativeUtils.nativeDecryptThreeDESECB(content);
            } catch (Exception e) {
                e.getMessage();
            }

            try {
                JSONObject result = new JSONObject(content);
                if (result.getBoolean("success")) {
                    if (result.has("data")) {
                        String data = result.getString("data");
                        i0_2 responseBody = i0_2.create(mediaType, data);
                        return withBody(response, responseBody);
                    } else {
                        i0_2 responseBody = i0_2.create(mediaType, "{}");
                        return withBody(response, responseBody);
                    }
                } else {
                    result.getString("message");
                    return null;
                }
            } catch (JSONException exception) {
                return null;
            }
        } else {
            return response;
        }
    }

    /**
     * Copies the response with the given body in place of the original one.
     */
    private static h0_2 withBody(h0_2 response, i0_2 body) {
        d0_2 request = response.b;
        c0_2 protocol = response.c;
        int code = response.e_4;
        String message = response.d;
        v_2 handshake = response.f;
        w_2.a_2 headers = response.g.c();
        h0_2 networkResponse = response.i;
        h0_2 cacheResponse = response.j;
        h0_2 priorResponse = response.k;
        long sentRequestAtMillis = response.l;
        long receivedResponseAtMillis = response.m;
        c_2 exchange = response.n;
        if (code < 0) {
            throw new IllegalStateException("code < 0: " + code);
        }
        if (request == null) {
            throw new IllegalStateException("request == null");
        }
        if (protocol == null) {
            throw new IllegalStateException("protocol == null");
        }
        if (message == null) {
            throw new IllegalStateException("message == null");
        }
        return new h0_2(request, protocol, message, code, handshake, headers.c(), body,
                networkResponse, cacheResponse, priorResponse, sentRequestAtMillis,
                receivedResponseAtMillis, exchange);
    }
}
