/*
 * Assembles a joining collector from a supplier of a fresh StringBuilder, an accumulator that puts
 * the delimiter before each later element, and a finisher that returns the string.
 */
package app.collect;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

public final class JoiningCollectors {


  /**
   * For delimiter "," and elements a, b the builder goes "a", then "a,b"; no elements give "".
   */
  public static Collector<CharSequence, ?, String> joining(CharSequence delimiter) {
    return new CollectorImpl(
        new StringBuilderSupplier(),
        new Affixes(delimiter, ""),
        new JoinFinisher("", ""));
  }

  @SuppressWarnings("unchecked")
  public static final class CollectorImpl<T, A, R> implements Collector<T, A, R> {
    public final Supplier<A> supplier;
    public final BiConsumer<A, T> accumulator;
    public final Function<A, R> finisher;

    public CollectorImpl(Supplier<A> supplier, BiConsumer<A, T> accumulator, Function<A, R> finisher) {
      this.supplier = supplier;
      this.accumulator = accumulator;
      this.finisher = finisher;
    }
  }

}
