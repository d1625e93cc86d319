package reactive;

import io.reactivex.functions.Function;

/** Maps a value; serves as RxJava's Function. */
public interface Mapper extends Function<Object, Object> {
    Object map(Object value);

    @Override
    default Object apply(Object value) {
        return map(value);
    }
}
