/*
 * Tests two Glide decoders on a hand-built one-pixel GIF. GifStreamDecoder claims a stream only
 * when the header parser sees a GIF and DISABLE_ANIMATION is off. On decode it passes every byte
 * of the stream to the wrapped ByteBuffer decoder and returns that decoder's result.
 * SourceImageDecoder takes a Glide GIF decoder that has been advanced and returns its current
 * frame as a bitmap resource.
 */
package image.decode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;
import com.bumptech.glide.load.resource.gif.GifBitmapProvider;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifOptions;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DecodeTest {
    /** A one-pixel GIF. */
    static final byte[] GIF = {
            'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, (byte) 0xff, (byte) 0xff, (byte) 0xff,
            0, 0, 0, '!', (byte) 0xf9, 4, 1, 0, 0, 0, 0, ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 'D', 1, 0, ';'};
    /**
     * The PNG signature, padded with zeros so the header parser has enough bytes to tell it is not
     * a GIF.
     */
    static final byte[] PNG_HEAD = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n', 0, 0, 0, 0};

    @Test
    public void gifStreamDecoderHandlesGifsAndHandsTheirBytesOn() throws Exception {
        // A one-slot array lets the anonymous decoder hand the bytes it got back to the test.
        byte[][] received = new byte[1][];
        ResourceDecoder<ByteBuffer, GifDrawable> byteBufferDecoder = new ResourceDecoder<ByteBuffer, GifDrawable>() {
            @Override
            public boolean handles(ByteBuffer source, Options options) {
                return true;
            }

            @Override
            public Resource<GifDrawable> decode(ByteBuffer source, int width, int height, Options options) {
                // The decoder copies out every remaining byte and returns null, so the test can
                // check both what was passed on and that decode returns the inner result as it is.
                received[0] = new byte[source.remaining()];
                source.get(received[0]);
                return null;
            }
        };
        List<ImageHeaderParser> parsers = Collections.singletonList(new DefaultImageHeaderParser());
        GifStreamDecoder decoder = new GifStreamDecoder(parsers, byteBufferDecoder, new LruArrayPool());
        Options options = new Options();
        assertTrue(decoder.handles(new ByteArrayInputStream(GIF), options));
        assertFalse(decoder.handles(new ByteArrayInputStream(PNG_HEAD), options));
        // The same GIF is refused once DISABLE_ANIMATION is set, so handles depends on the options
        // as well as on the bytes.
        options.set(GifOptions.DISABLE_ANIMATION, true);
        assertFalse(decoder.handles(new ByteArrayInputStream(GIF), options));

        assertNull(decoder.decode(new ByteArrayInputStream(GIF), 1, 1, options));
        // The inner decoder received the GIF's bytes complete and in order.
        assertArrayEquals(GIF, received[0]);
    }

    @Test
    public void sourceImageDecoderGivesTheDecodersCurrentFrame() throws Exception {
        // BitmapPoolAdapter keeps nothing, so every bitmap asked of it is newly made.
        BitmapPoolAdapter pool = new BitmapPoolAdapter();
        GifHeader header = new GifHeaderParser().setData(GIF).parseHeader();
        StandardGifDecoder gif = new StandardGifDecoder(new GifBitmapProvider(pool), header, ByteBuffer.wrap(GIF));
        // A new StandardGifDecoder points before the first frame; advance moves it onto frame 0,
        // which gives the frame to read.
        gif.advance();
        SourceImageDecoder decoder = new SourceImageDecoder(pool);
        assertTrue(decoder.handles(gif, new Options()));
        Bitmap frame = decoder.decode(gif, 1, 1, new Options()).get();
        // Width and height of 1 match the one-pixel image.
        assertEquals(1, frame.getWidth());
        assertEquals(1, frame.getHeight());
    }
}
