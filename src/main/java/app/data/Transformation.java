package app.data;

import android.content.Context;

import engine.DecodedResource;

public interface Transformation<T> extends Key {
    DecodedResource<T> transform(Context context, DecodedResource<T> decodedResource, int width, int height);
}
