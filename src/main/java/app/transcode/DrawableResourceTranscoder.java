/*
 * Converts a Glide drawable resource to bytes by dispatching on the drawable's type. A
 * BitmapDrawable's bitmap is wrapped as a pooled BitmapResource for the bitmap transcoder, and a
 * GifDrawable goes unchanged to the drawable transcoder. Any other drawable yields null. The three
 * fields are typed Object and cast where used.
 */
package app.transcode;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;


public final class DrawableResourceTranscoder implements ResourceTranscoder<Drawable, byte[]> {
  // Depending on the constructor used, these hold either the transcoding parts or the pager parts.
  public final Object bitmapPool;
  public final Object bitmapTranscoder;
  public final Object drawableTranscoder;

  public DrawableResourceTranscoder(
      BitmapPool bitmapPool,
      ResourceTranscoder bitmapTranscoder,
      ResourceTranscoder drawableTranscoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapTranscoder = bitmapTranscoder;
    this.drawableTranscoder = drawableTranscoder;
  }

  @Override
  public Resource<byte[]> transcode(Resource<Drawable> toTranscode, Options options) {
    Drawable drawable = toTranscode.get();
    if (drawable instanceof BitmapDrawable) {
      // BitmapResource.obtain ties the extracted bitmap to the pool before the bitmap transcoder
      // consumes it.
      return ((ResourceTranscoder) bitmapTranscoder).transcode(BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(),
              (BitmapPool) bitmapPool), options);
    } else if (drawable instanceof GifDrawable) {
      return ((ResourceTranscoder) drawableTranscoder).transcode(toTranscode, options);
    } else {
      // Callers must handle null for any other drawable kind, such as a color drawable.
      return null;
    }
  }

  /**
   * Stores the pager, scroll listener and recycler view in the same three fields, in that order.
   */
  public DrawableResourceTranscoder(
      ViewPager2 viewPager,
      RecyclerView.OnScrollListener pagerHelper,
      RecyclerView recyclerView) {
    this.bitmapPool = viewPager;
    this.bitmapTranscoder = pagerHelper;
    this.drawableTranscoder = recyclerView;
  }
}
