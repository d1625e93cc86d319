/*
 * Cache key around a non-null object: equality and hash delegate to it, and the disk cache digest
 * gets its toString bytes in CHARSET.
 */
package app.key;

import app.data.Key;

import java.security.MessageDigest;
import java.util.Objects;

public final class ObjectKey implements Key {

  public final Object object;

  public ObjectKey(Object object) {
    // Rejecting null here lets equals, hashCode and updateDiskCacheKey dereference object without
    // checks.
    this.object =
            Objects.requireNonNull(object, "Argument must not be null");
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    // Objects with equal toString but unequal equals feed identical digest bytes while remaining
    // different keys.
    messageDigest.update(object.toString().getBytes(CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" +
            "object=" + object +
            '}';
  }
}
