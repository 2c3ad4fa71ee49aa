package lib;

/** What a successful review request answers: the review flow to show. */
public class ReviewState {
}
