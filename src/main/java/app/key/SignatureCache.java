/*
 * Process-wide concurrent map from strings to Key values, shared through one static field.
 */
package app.key;

import app.data.Key;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public final class SignatureCache {

  public static final ConcurrentMap<String, Key> signatures =
          new ConcurrentHashMap<>();

}
