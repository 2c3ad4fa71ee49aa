/*
 * Fails its task once with an exception, then runs each waiting listener; a second completion
 * throws IllegalStateException.
 */
package lib;

/** Owns a PlayTask and completes it. */
public class TaskSource {
    public final PlayTask task = new PlayTask();

    public void setException(Exception exception) {
        synchronized (task.lock) {
            task.checkNotComplete();
            task.complete = true;
            task.exception = exception;
        }
        task.listeners.flush(task);
    }
}
