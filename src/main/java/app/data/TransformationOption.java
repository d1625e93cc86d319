package app.data;

import engine.DecodedResource;

public interface TransformationOption<T> extends DataHandler<DecodedResource<T>> {
    com.bumptech.glide.load.c_2 getCacheKey(Options options);
}
