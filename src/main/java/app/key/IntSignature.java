package app.key;

import com.bumptech.glide.util.Util;

import app.data.Key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * A {@link Key} implementation that allows an integer to contribute to the cache key. Different
 * integer values will produce different content key contributions. Identical values will produce
 * identical content key contributions.
 */
public final class IntSignature implements Key {

  public final int value;

  /**
   * Dereferenced in equals, hashCode and updateDiskCacheKey, so it must not be null.
   */
  public final Key signature;

  public IntSignature(int value, Key signature) {
    this.value = value;
    this.signature = signature;
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // The signature's bytes go in first and the int after, so equal pairs always feed the digest
    // in the same order.
    signature.updateDiskCacheKey(messageDigest);
    // Four bytes, big-endian by ByteBuffer default; for example, 1 adds 00 00 00 01.
    messageDigest.update(ByteBuffer.allocate(Integer.BYTES).putInt(value).array());
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof IntSignature) {
      IntSignature other = (IntSignature) o;
      return this.value == other.value && this.signature.equals(other.signature);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return Util.hashCode(signature, value);
  }
}
