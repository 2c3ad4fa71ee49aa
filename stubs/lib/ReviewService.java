package lib;

/**
 * Stand-in for the Play Store's in-app review service, which cannot be bound here: it answers
 * every request with a ReviewError, as there is no review to show.
 */
public class ReviewService {

    public static void requestReviewFlow(String packageName, TaskSource source) {
        source.setException(new ReviewError("No review service for " + packageName));
    }
}
