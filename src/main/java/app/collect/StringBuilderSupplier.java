package app.collect;

import function.Factory;

/**
 * Supplies a new StringBuilder for each joining operation.
 */
public final class StringBuilderSupplier implements Factory {
  /**
   * Returns a new builder on every call, so separate joins never share one.
   */
  @Override
  public Object get() {
    return new StringBuilder();
  }
}
