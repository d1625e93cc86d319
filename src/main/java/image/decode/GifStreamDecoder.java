/*
 * Decodes animated GIFs from an InputStream for Glide by reading the whole stream into memory and
 * handing it to a ByteBuffer-based GIF decoder. handles decides from the image header whether the
 * stream is a GIF. decode only copies bytes; all frame parsing is done by byteBufferDecoder.
 */
package image.decode;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.ResourceDecoder;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifOptions;

public class GifStreamDecoder implements ResourceDecoder<InputStream, GifDrawable> {
    public final List<ImageHeaderParser> parsers;
    public final ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder;
    public final ArrayPool arrayPool;

    public GifStreamDecoder(List<ImageHeaderParser> parsers, ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder, ArrayPool arrayPool) {
        this.parsers = parsers;
        this.byteBufferDecoder = byteBufferDecoder;
        this.arrayPool = arrayPool;
    }

    /**
     * Returns false as soon as options.get(GifOptions.DISABLE_ANIMATION) holds, without reading the stream; otherwise only
     * a header parsed as GIF is accepted.
     */
    @Override
    public boolean handles(InputStream source, Options options) throws IOException {
        if (options.get(GifOptions.DISABLE_ANIMATION)) {
            return false;
        }

        // The header parsers read from the source using arrays from the pool; any type other than
        // GIF, including an unknown one, is rejected.
        ImageType imageType = ImageHeaderParserUtils.getType(parsers, source, arrayPool);
        return imageType == ImageType.GIF;
    }

    @Override
    public Resource<GifDrawable> decode(InputStream source, int width, int height, Options options) throws IOException {
        // Serves as both the starting capacity of the output stream and the read chunk size;
        // longer streams make the output grow as needed.
        int initialSize = 16384;

        ByteArrayOutputStream baos = new ByteArrayOutputStream(initialSize);

        byte[] data = null;
        try {
            byte[] buffer = new byte[initialSize];
            for (int n; (n = source.read(buffer)) != -1; ) {
                baos.write(buffer, 0, n);
            }
            baos.flush();
        } catch (IOException e) {
            // A read error yields null instead of an exception, which Glide takes to mean this
            // decoder could not decode the source.
            return null;
        }

        data = baos.toByteArray();
        // width, height and options pass unchanged to the delegate.
        return data != null ? byteBufferDecoder.decode(ByteBuffer.wrap(data), width, height, options) : null;
    }
}
