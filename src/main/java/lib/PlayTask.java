package lib;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.function.Consumer;

/**
 * The outcome of a review request: completes once, with a result or an exception; each listener
 * gets the task once after it completes, also one added after completion.
 */
public class PlayTask {
    public final Object lock = new Object();
    public final Listeners listeners = new Listeners();
    /**
     * complete, result and exception are written under lock.
     */
    public boolean complete;
    public Object result;
    public Exception exception;

    /** Listeners waiting for the task; flush hands the task to each and forgets it. */
    public static class Listeners extends ConcurrentLinkedQueue<Consumer<PlayTask>> {
        public void flush(PlayTask task) {
            // poll removes each listener before calling it, so concurrent flushes never deliver to
            // the same listener twice.
            for (Consumer<PlayTask> listener; (listener = poll()) != null; )
                listener.accept(task);
        }
    }

    public void checkNotComplete() {
        // A task completes only once; a second completion throws.
        if (complete)
            throw new IllegalStateException("Task is already complete");
    }

    public void addOnCompleteListener(Consumer<PlayTask> listener) {
        // The listener is added before complete is checked: if completion happens in between,
        // either its flush or the one below still delivers.
        listeners.add(listener);
        synchronized (lock) {
            if (!complete)
                return;
        }
        listeners.flush(this);
    }
}
