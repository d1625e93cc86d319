package image.decode;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.ImageHeaderParserUtils;
import com.bumptech.glide.load.ResourceDecoder;

import engine.DecodedResource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import image.decode.c_2;
import image.decode.g_2;

public class GifStreamDecoder implements ResourceDecoder<InputStream, c_2> {
    public final List<ImageHeaderParser> parsers;
    public final ResourceDecoder<ByteBuffer, c_2> byteBufferDecoder;
    public final i1.b_2 arrayPool;

    public GifStreamDecoder(List<ImageHeaderParser> parsers, ResourceDecoder<ByteBuffer, c_2> byteBufferDecoder, i1.b_2 arrayPool) {
        this.parsers = parsers;
        this.byteBufferDecoder = byteBufferDecoder;
        this.arrayPool = arrayPool;
    }

    /**
     * Returns false as soon as options.c(g_2.b) holds, without reading the stream; otherwise only
     * a header parsed as GIF is accepted.
     */
    @Override
    public boolean handles(InputStream source, f1.e_2 options) throws IOException {
        if (options.c(g_2.b)) {
            return false;
        }

        ImageType imageType = ImageHeaderParserUtils.getType(parsers, source, arrayPool);
        return imageType == ImageType.GIF;
    }

    /**
     * Reads the whole stream into memory, then hands the bytes to the ByteBuffer decoder. A read
     * failure returns null instead of throwing, and the stream is not closed here.
     */
    @Override
    public DecodedResource<c_2> decode(InputStream source, int width, int height, f1.e_2 options) throws IOException {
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
            return null;
        }

        data = baos.toByteArray();
        return data != null ? byteBufferDecoder.decode(ByteBuffer.wrap(data), width, height, options) : null;
    }
}
