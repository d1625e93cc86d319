package reactive;

import io.reactivex.functions.Consumer;

/** Takes a value; serves as RxJava's Consumer. */
public interface ValueConsumer extends Consumer<Object> {
    @Override
    void accept(Object value);
}
