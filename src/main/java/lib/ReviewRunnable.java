package lib;

/**
 * The review request's steps on the connector's thread: kind 0 connects (target: the connector)
 * and runs the next step; kind 2 is the request (target: the client), answered by the review
 * service.
 */
public class ReviewRunnable implements Runnable {
    public final Object target;
    public final TaskSource source;
    public final Object next;
    public final int kind;

    public ReviewRunnable(Object target, TaskSource source, Object next, int kind) {
        this.target = target;
        this.source = source;
        this.next = next;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Any kind other than 0 is the request, and its target must be a ReviewClient.
        if (kind == 0) {
            ((ServiceConnector) target).logger.info("Initiate binding to the service.");
            ((Runnable) next).run();
        } else {
            // The service's answer completes the source's task.
            ReviewService.requestReviewFlow(((ReviewClient) target).packageName, source);
        }
    }
}
