package lib;

/** A failed review request. */
public class ReviewError extends Exception {

    public ReviewError(String message) {
        // The message is the one shown and logged.
        super(message);
    }
}
