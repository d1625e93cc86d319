package function;

import java.util.function.Function;

/** Maps a value to a result, as java.util.function.Function. */
public interface Mapper<T, R> extends Function<T, R> {
}
