/*
 * Turns the next frame of an already prepared GifDecoder into a Bitmap resource whose bitmap goes
 * back to bitmapPool when the resource is released. handles accepts every decoder, so no check
 * comes before decode.
 */
package image.decode;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.ResourceDecoder;



import java.io.IOException;

public final class SourceImageDecoder implements ResourceDecoder<GifDecoder, Bitmap> {

    public final BitmapPool bitmapPool;

    public SourceImageDecoder(BitmapPool bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Resource<Bitmap> decode(GifDecoder source, int width, int height, Options options) throws IOException {
        // A null frame from the decoder makes obtain return a null resource.
        return BitmapResource.obtain(source.getNextFrame(), bitmapPool);
    }

    @Override
    public boolean handles(GifDecoder source, Options options) throws IOException {
        return true;
    }
}
