package lib;

import android.util.Log;

import inscreen.fingerpring.acts.MainActivity;

import java.util.function.Consumer;

/** Kind 2: the review request's answer; a success is kept in MainActivity.reviewTask, a failure logged. */
public class CompleteListener implements Consumer<PlayTask> {
    public final MainActivity activity;

    /**
     * kind is not kept.
     */
    public CompleteListener(int kind, MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(PlayTask task) {
        // A successful result must be a ReviewState, or the cast throws.
        if (task.exception == null)
            activity.reviewTask = (ReviewState) task.result;
        else
            Log.e("PlayCore", task.exception.getMessage());
    }
}
