/*
 * A cache key that also transforms a decoded resource to given dimensions.
 */
package app.data;

import android.content.Context;

import com.bumptech.glide.load.engine.Resource;

public interface Transformation<T> extends Key {
    Resource<T> transform(Context context, Resource<T> decodedResource, int width, int height);
}
