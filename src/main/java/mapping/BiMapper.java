package mapping;

import io.reactivex.functions.BiFunction;

/** Combines two values into one; serves as RxJava's BiFunction. */
public interface BiMapper extends BiFunction<Object, Object, Object> {
    Object combine(Object first, Object second);

    @Override
    default Object apply(Object first, Object second) {
        return combine(first, second);
    }
}
