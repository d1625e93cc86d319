package app.collect;

import java.util.function.Supplier;

/**
 * Supplies a new StringBuilder for each joining operation.
 */
public final class StringBuilderSupplier implements Supplier<Object> {
  /**
   * Returns a new builder on every call, so separate joins never share one.
   */
  @Override
  public Object get() {
    return new StringBuilder();
  }
}
