package app.transcode;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.data.e_2;

import h1.u_2;

/**
 * The transcoding constructor fills the fields used by e. An instance built with the pager
 * constructor fails with ClassCastException in e.
 */
public final class DrawableResourceTranscoder implements t1.b_2 {
  // Depending on the constructor used, these hold either the transcoding parts or the pager parts.
  public final Object bitmapPool;
  public final Object bitmapTranscoder;
  public final Object drawableTranscoder;

  public DrawableResourceTranscoder(
      i1.c_2 bitmapPool,
      t1.b_2 bitmapTranscoder,
      t1.b_2 drawableTranscoder) {
    this.bitmapPool = bitmapPool;
    this.bitmapTranscoder = bitmapTranscoder;
    this.drawableTranscoder = drawableTranscoder;
  }

  @Override
  public u_2<byte[]> e(u_2<Drawable> toTranscode, e_2 options) {
    Drawable drawable = toTranscode.get();
    if (drawable instanceof BitmapDrawable) {
      return ((t1.b_2) bitmapTranscoder).e(o1.d_2.f(((BitmapDrawable) drawable).getBitmap(),
              (i1.c_2) bitmapPool), options);
    } else if (drawable instanceof s1.c_2) {
      return ((t1.b_2) drawableTranscoder).e(toTranscode, options);
    } else {
      return null;
    }
  }

  public DrawableResourceTranscoder(
      ViewPager2 viewPager,
      androidx.viewpager2.widget.c_2 pagerHelper,
      RecyclerView recyclerView) {
    this.bitmapPool = viewPager;
    this.bitmapTranscoder = pagerHelper;
    this.drawableTranscoder = recyclerView;
  }
}
