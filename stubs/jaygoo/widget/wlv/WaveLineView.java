package jaygoo.widget.wlv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.briroria.garbageplus.view.custom.RenderView;

/**
 * Stand-in for the WaveLineView library's view, on the project's copy of its base RenderView: a
 * plain sine line whose height follows the volume, drawn while the animation runs.
 */
public class WaveLineView extends RenderView {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int backGroundColor = Color.WHITE;
    public volatile int volume = 10;

    public WaveLineView(Context context) {
        this(context, null);
    }

    public WaveLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The line's colour and width are fixed here and the attributes passed in are ignored,
        // whereas the library's view reads its colours and line widths from the layout attributes.
        paint.setColor(Color.parseColor("#2E7D32"));
        paint.setStrokeWidth(4);
    }

    /** The volume, 0 to 100. */
    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
    }

    @Override
    public void drawFrame(Canvas canvas) {
        canvas.drawColor(backGroundColor);
    }

    @Override
    public void drawElapsed(Canvas canvas, long elapsedTime) {
        // A single sine line is drawn here, while the library's view draws several wave lines at
        // once.
        float middle = getHeight() / 2f;
        float amplitude = middle * volume / 100f;
        float previous = middle;
        for (int x = 1; x < getWidth(); x++) {
            float y = middle + amplitude * (float) Math.sin(x / 40f + elapsedTime / 150f);
            canvas.drawLine(x - 1, previous, x, y, paint);
            previous = y;
        }
    }

    public void startAnim() {
        renderEnabled = true;
        startRenderThread();
    }

    /** Stops the wave and leaves the view blank. */
    public void stopAnim() {
        renderEnabled = false;
        if (renderThread != null) {
            renderThread.isRunning = false;
        }
        Canvas canvas = getHolder().lockCanvas();
        if (canvas != null) {
            drawFrame(canvas);
            getHolder().unlockCanvasAndPost(canvas);
        }
    }

    public void onPause() {
        synchronized (renderLock) {
            if (renderThread != null) {
                renderThread.isRunning = false;
            }
        }
    }

    public void onResume() {
        synchronized (renderLock) {
            if (renderThread != null && renderEnabled) {
                renderThread.isRunning = true;
            }
        }
    }

    public void release() {
        if (getHolder() != null && getHolder().getSurface() != null) {
            getHolder().getSurface().release();
            getHolder().removeCallback(this);
        }
    }
}
