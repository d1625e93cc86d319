package app.data;

import com.bumptech.glide.load.Encoder;

/** Writes data of type T to a file: Glide's Encoder. */
public interface DataHandler<T> extends Encoder<T> {
}
