/*
 * Base SurfaceView that draws on a background thread, sleeping about 16 ms between passes. A
 * RenderThread is made when the surface is created and is started by startRenderThread, which a
 * window focus change calls. Each pass locks the canvas, calls drawFrame and, while renderEnabled
 * is true, drawElapsed with the milliseconds since the loop began, then posts the canvas. One
 * static lock, shared by every instance, orders drawing against the stop flags set when the
 * surface is destroyed. Subclasses supply the two draw methods.
 */
package com.briroria.garbageplus.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public abstract class RenderView extends SurfaceView implements SurfaceHolder.Callback {
    public boolean renderEnabled = false;
    public final static Object renderLock = new Object();
    public RenderThread renderThread;

    public RenderView(Context context) {
        this(context, null);
    }

    public RenderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RenderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        // A new thread is made each time the surface is created; any earlier one had its stop
        // flags set in surfaceDestroyed.
        renderThread = new RenderThread(this);
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        // Taking the lock waits for a frame already in progress to be posted; after that the loop
        // skips drawing and leaves at its next isStop check.
        synchronized (renderLock) {
            renderThread.isRunning = false;
            renderThread.isStop = true;
        }
    }

    public final void startRenderThread() {
        // Returns early when no surface has been created yet or the thread is already marked
        // running.
        if (renderThread == null || renderThread.isRunning) {
            return;
        }
        renderThread.isRunning = true;
        try {
            // A Thread can be started only once, so a thread that has already been started only
            // gets its isRunning flag set again.
            if (renderThread.getState() == Thread.State.NEW) {
                renderThread.start();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus && renderEnabled) {
            renderEnabled = true;
            startRenderThread();
        } else {
            startRenderThread();
        }
    }

    public abstract void drawFrame(Canvas canvas);
    public abstract void drawElapsed(Canvas canvas, long elapsedTime);

    //绘图线程
    public static class RenderThread extends Thread {
        public WeakReference<RenderView> viewRef;
        public boolean isRunning = false;
        public boolean isStop = false;

        public RenderThread(RenderView view) {
            super("RenderThread");
            viewRef = new WeakReference<>(view);
        }

        public final RenderView getRenderView() {
            return viewRef.get();
        }

        public final SurfaceHolder getSurfaceHolder() {
            return (getRenderView() != null) ? getRenderView().getHolder() : null;
        }

        @Override
        public void run() {
            // start is fixed when the loop begins, so elapsed time counts from thread start, not
            // from when renderEnabled became true.
            final long start = System.currentTimeMillis();
            while (!isStop) {
                synchronized (renderLock) {
                    if (isRunning) {
                        // If the view has been collected or has no holder, drawing pauses by
                        // clearing isRunning until startRenderThread sets it again.
                        if (getSurfaceHolder() != null && getRenderView() != null) {
                            Canvas canvas = getSurfaceHolder().lockCanvas();

                            if (canvas != null) {
                                getRenderView().drawFrame(canvas);
                                if (getRenderView().renderEnabled) {
                                    getRenderView().drawElapsed(canvas, (System.currentTimeMillis() - start));
                                }
                                getSurfaceHolder().unlockCanvasAndPost(canvas);
                            }
                        } else {
                            isRunning = false;
                        }
                    }
                }
                try {
                    // 1000 / 60 is integer division and gives 16 ms; drawing time adds to it, so
                    // frames come at most about 60 times per second.
                    Thread.sleep(1000 / 60);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
