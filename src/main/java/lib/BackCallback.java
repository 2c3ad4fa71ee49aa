package lib;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/** Back on a screen closes it; every kind (1: animations, 2: preview, 3: wallpapers) does the same. */
public class BackCallback extends OnBackPressedCallback {
    public final Activity activity;

    /**
     * kind is not kept.
     */
    public BackCallback(Activity activity, boolean enabled, int kind) {
        super(enabled);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        // Finishes without setResult, so the caller sees RESULT_CANCELED.
        activity.finish();
    }
}
