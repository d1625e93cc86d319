/*
 * WebView subclass with a preset configuration: cookies, including third-party ones, are accepted,
 * scroll bars are hidden, JavaScript and DOM storage are on, pages load from cache before the
 * network and fit the screen width, and zoom is off. Each constructor wraps the context through
 * createCompatContext; the two constructors that take attributes also apply initSettings.
 */
package com.briroria.garbageplus.view.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class BaseWebView extends WebView {

    public BaseWebView(@NonNull Context context) {
        super(createCompatContext(context));
    }

    public BaseWebView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(createCompatContext(context), attrs);
        createCompatContext(context);
        initSettings();
    }

    public BaseWebView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(createCompatContext(context), attrs, defStyleAttr);
        createCompatContext(context);
        initSettings();
    }

    public static Context createCompatContext(@NonNull Context context) {
        Context ret;
        // From API 23 (M) the given context is used as is; on older versions WebView receives a
        // configuration context built from an empty Configuration instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ret = context;
        } else {
            ret = context.createConfigurationContext(new Configuration());
        }
        return ret;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initSettings() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setAcceptThirdPartyCookies(this, true);

        // 隐藏滚动条
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        // 设置加载的缓存模式
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // 开启DOM storage API 功能
        settings.setDomStorageEnabled(true);
        // 打开页面时，自适应屏幕
        settings.setUseWideViewPort(true);
        // With the wide viewport on, overview mode zooms out so that the whole page width fits the
        // view.
        settings.setLoadWithOverviewMode(true);
        // 设置不支持缩放
        settings.setSupportZoom(false);
        // 设置自动加载图片
        settings.setLoadsImagesAutomatically(true);
    }
}
