package app.collect;

import java.util.function.BiConsumer;

/** Accumulator of the collector built by JoiningCollectors.joining. */
public final class Affixes implements BiConsumer<StringBuilder, CharSequence> {
  public final CharSequence prefix;
  public final CharSequence suffix;

  /**
   * joining passes the delimiter as prefix and an empty string as suffix.
   */
  public Affixes(CharSequence prefix, CharSequence suffix) {
    this.prefix = prefix;
    this.suffix = suffix;
  }

  /** Appends the element, after the delimiter when the builder already holds one. */
  @Override
  public void accept(StringBuilder builder, CharSequence element) {
    if (builder.length() > 0) {
      builder.append(prefix);
    }
    builder.append(element).append(suffix);
  }
}
