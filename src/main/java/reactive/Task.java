package reactive;

import io.reactivex.functions.Action;

/** A task to run; serves as RxJava's Action. */
public interface Task extends Action {
    @Override
    void run();
}
