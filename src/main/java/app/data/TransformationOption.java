/*
 * A resource data handler that picks an encode strategy from options.
 */
package app.data;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.Resource;

public interface TransformationOption<T> extends DataHandler<Resource<T>> {
    EncodeStrategy getCacheKey(Options options);
}
