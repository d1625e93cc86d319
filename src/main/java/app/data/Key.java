package app.data;

/** A cache key whose bytes go into a digest: Glide's Key, so these keys serve Glide too. */
public interface Key extends com.bumptech.glide.load.Key {
}
