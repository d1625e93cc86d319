/*
 * Runs two custom views under Robolectric. A web view built with a null attribute set must come up
 * with its fixed settings. A render view's drawing thread must be tied to its surface: created
 * with the surface, kept through a focus change, stopped and ended when the surface is destroyed,
 * and replaced by a new thread when the surface comes back.
 */
package com.briroria.garbageplus.view.custom;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Canvas;
import android.webkit.WebSettings;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void webViewFromLayoutGetsItsSettings() {
        BaseWebView webView = new BaseWebView(context, null);
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled());
        assertTrue(settings.getDomStorageEnabled());
        assertFalse(settings.supportZoom());
        assertTrue(settings.getUseWideViewPort());
        assertFalse(webView.isVerticalScrollBarEnabled());
        // The compat context must be the very object passed in, not a wrapper around it.
        assertSame(context, BaseWebView.createCompatContext(context));
    }

    @Test
    public void renderThreadStartsOnFocusAndStopsWithTheSurface() throws Exception {
        RenderView view = new RenderView(context) {
            @Override
            public void drawFrame(Canvas canvas) {
            }

            @Override
            public void drawElapsed(Canvas canvas, long elapsedTime) {
            }
        };
        // With no surface yet, asking for the render thread creates none, so renderThread stays
        // null.
        view.startRenderThread();
        assertNull(view.renderThread);
        view.surfaceCreated(view.getHolder());
        RenderView.RenderThread first = view.renderThread;
        assertSame(view, first.getRenderView());
        // Losing window focus leaves a thread that is already running still running and alive.
        view.onWindowFocusChanged(false);
        assertTrue(first.isRunning);
        assertTrue(first.isAlive());
        view.surfaceDestroyed(view.getHolder());
        assertTrue(first.isStop);
        // The join is bounded, so a thread that never stops fails the assertion below instead of
        // hanging the test.
        first.join(2000);
        assertFalse(first.isAlive());
        view.surfaceCreated(view.getHolder());
        // A stopped thread is not reused: the next surface gets a fresh one.
        assertNotSame(first, view.renderThread);
    }
}
