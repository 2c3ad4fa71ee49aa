package lib;

import java.util.function.Consumer;

/**
 * ReviewBridge(client) holds the review client; kind 27, on the connector, is the listener that
 * takes a finished request out of the pending ones and counts the connection down.
 */
public class ReviewBridge implements Consumer<PlayTask> {
    public final Object client;
    public final TaskSource source;

    public ReviewBridge(Object client) {
        // kind 0 and no source.
        this(client, 0, null);
    }

    /**
     * kind is not kept.
     */
    public ReviewBridge(Object client, int kind, TaskSource source) {
        this.client = client;
        this.source = source;
    }

    @Override
    public void accept(PlayTask task) {
        // On this path, client must be the ServiceConnector.
        ServiceConnector connector = (ServiceConnector) client;
        synchronized (connector.lock) {
            // HashSet is not thread-safe, so removal is done under the connector's lock.
            connector.pendingSources.remove(source);
        }
        // Once every request is answered, the count returns to 0 and the pending set is empty.
        connector.connectionCount.decrementAndGet();
    }
}
