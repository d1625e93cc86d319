package function;

import java.util.function.Supplier;

/** A supplier of new values, as java.util.function.Supplier. */
public interface Factory<T> extends Supplier<T> {
}
