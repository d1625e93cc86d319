/*
 * Tests two helpers. One is a drawable transcoder that turns a bitmap-backed drawable into
 * compressed bytes through Glide's bitmap-to-bytes transcoder and returns null for other
 * drawables. The other is a comparator that orders int ranges by their first element through a
 * RangeSorter.
 */
package app.transcode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPoolAdapter;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.transcode.BitmapBytesTranscoder;
import com.bumptech.glide.load.resource.transcode.GifDrawableBytesTranscoder;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TranscodeTest {
    @Test
    public void bitmapDrawablesBecomeJpegBytesOtherDrawablesNothing() {
        Context context = RuntimeEnvironment.getApplication();
        DrawableResourceTranscoder transcoder = new DrawableResourceTranscoder(
                new BitmapPoolAdapter(), new BitmapBytesTranscoder(), new GifDrawableBytesTranscoder());
        Bitmap bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        byte[] bytes = transcoder.transcode(
                new SimpleResource<Drawable>(new BitmapDrawable(context.getResources(), bitmap)), new Options()).get();
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the 2×2 bitmap was compressed as JPEG.
        assertEquals((byte) 0xff, bytes[0]);
        assertEquals((byte) 0xd8, bytes[1]);
        // A ColorDrawable has no bitmap to encode, so the transcoder returns no resource at all
        // rather than empty bytes.
        assertNull(transcoder.transcode(new SimpleResource<Drawable>(new ColorDrawable()), new Options()));
    }

    @Test
    public void rangesSortByTheirStart() {
        int[][] ranges = {{5, 6}, {1, 9}, {3, 4}};
        // Only the first elements decide the order: {1, 9} comes first although its end is the
        // largest.
        Arrays.sort(ranges, new FirstElementComparator(new RangeSorter()));
        assertArrayEquals(new int[][] {{1, 9}, {3, 4}, {5, 6}}, ranges);
    }
}
