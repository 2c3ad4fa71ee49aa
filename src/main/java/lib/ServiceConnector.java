/*
 * Tracks the review service's connection: a lock guarding the set of pending task sources, an
 * atomic count of connections, and a dedicated PlayCore thread whose Handler runs the connection
 * steps.
 */
package lib;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

/** The review service's connection: pending requests, users and its own thread. */
public class ServiceConnector {
    public final Object lock = new Object();
    /**
     * HashSet is not thread-safe; ReviewBridge removes from it under lock.
     */
    public final HashSet<TaskSource> pendingSources = new HashSet<>();
    public final AtomicInteger connectionCount = new AtomicInteger();
    public final PlayLogger logger;
    private final Handler handler;

    public ServiceConnector(PlayLogger logger) {
        this.logger = logger;
        HandlerThread thread = new HandlerThread("PlayCore");
        // The thread must start before getLooper, which waits for its looper.
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public Handler getHandler() {
        return handler;
    }
}
