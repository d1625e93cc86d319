package image.decode;

import android.graphics.Bitmap;

import bitmap.BitmapResourceFactory;

import com.bumptech.glide.load.ResourceDecoder;

import engine.DecodedResource;

import gifdecoder.ImageSource;

import java.io.IOException;

/**
 * Decodes by taking the source's next frame as the bitmap; width, height and options are ignored,
 * and handles() accepts every source.
 */
public final class SourceImageDecoder implements ResourceDecoder<ImageSource, Bitmap> {

    public final i1.c_2 bitmapPool;

    public SourceImageDecoder(i1.c_2 bitmapPool) {
        this.bitmapPool = bitmapPool;
    }

    @Override
    public DecodedResource<Bitmap> decode(ImageSource source, int width, int height, f1.e_2 options) throws IOException {
        return BitmapResourceFactory.create(source.nextFrame(), bitmapPool);
    }

    @Override
    public boolean handles(ImageSource source, f1.e_2 options) throws IOException {
        return true;
    }
}
