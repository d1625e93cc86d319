package function;

import java.util.function.BiConsumer;

/** Takes two values and returns nothing, as java.util.function.BiConsumer. */
public interface PairConsumer<A, T> extends BiConsumer<A, T> {
}
