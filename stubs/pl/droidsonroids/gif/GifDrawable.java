package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the GIF library's drawable, whose native decoder cannot load on the JVM: Glide's
 * GIF decoder reads the frames and their delays. The animation starts at once; each time the last
 * frame's delay has passed, one loop is complete and the listeners are told.
 */
public class GifDrawable extends Drawable implements Animatable {
    public final List<Bitmap> frames = new ArrayList<>();
    public final List<Integer> delays = new ArrayList<>();
    public final List<AnimationListener> listeners = new ArrayList<>();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public int frameIndex;
    public int loopNumber;
    public boolean running;

    public GifDrawable(Resources resources, int id) throws IOException {
        byte[] data;
        try (InputStream in = resources.openRawResource(id)) {
            data = in.readAllBytes();
        } catch (Resources.NotFoundException e) {
            throw new IOException(e);
        }
        GifHeader header = new GifHeaderParser().setData(data).parseHeader();
        if (header.getStatus() != GifDecoder.STATUS_OK || header.getNumFrames() == 0) {
            throw new IOException("not a GIF: resource " + id);
        }
        StandardGifDecoder decoder = new StandardGifDecoder(new GifBitmapProvider(new BitmapPoolAdapter()), header, ByteBuffer.wrap(data));
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            decoder.advance();
            frames.add(decoder.getNextFrame());
            delays.add(decoder.getNextDelay());
        }
        start();
    }

    public final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            // The frames wrap round without end here, whatever loop count the GIF declares, while
            // the library's drawable stops once that count of loops is reached.
            if (frameIndex == frames.size() - 1) {
                loopNumber++;
                for (AnimationListener listener : new ArrayList<>(listeners)) {
                    listener.onAnimationCompleted(loopNumber);
                }
            }
            frameIndex = (frameIndex + 1) % frames.size();
            invalidateSelf();
            handler.postAtTime(this, SystemClock.uptimeMillis() + delays.get(frameIndex));
        }
    };

    public void addAnimationListener(AnimationListener listener) {
        listeners.add(listener);
    }

    @Override
    public void start() {
        if (!running) {
            running = true;
            handler.postAtTime(nextFrame, SystemClock.uptimeMillis() + delays.get(frameIndex));
        }
    }

    @Override
    public void stop() {
        running = false;
        handler.removeCallbacks(nextFrame);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawBitmap(frames.get(frameIndex), null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return frames.get(0).getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frames.get(0).getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
