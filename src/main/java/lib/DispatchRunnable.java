/*
 * Reads the asset folder's names on whatever thread runs it and builds the adapter there. Only the
 * view updates go to the UI thread, which shows the list and hides the progress bar.
 */
package lib;

import android.app.Activity;
import android.view.View;

import inscreen.fingerpring.acts.AnimationsActivity;
import inscreen.fingerpring.acts.WallpapersActivity;

import java.io.IOException;

/** Lists a list screen's assets off the main thread (kind 13: animations, 14: wallpapers), then shows them. */
public class DispatchRunnable implements Runnable {
    public final int kind;
    public final Activity activity;

    public DispatchRunnable(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        // Kind 13 requires an AnimationsActivity; any other kind casts the activity to
        // WallpapersActivity.
        ListBinding binding = kind == 13 ? ((AnimationsActivity) activity).binding
                : ((WallpapersActivity) activity).binding;
        String folder = kind == 13 ? "anims" : "wallpapers";
        String[] names;
        try {
            names = activity.getAssets().list(folder);
        } catch (IOException e) {
            // A listing failure gives an empty list, and the progress bar is still hidden.
            names = new String[0];
        }
        AssetAdapter adapter = new AssetAdapter(activity, binding.variant, folder, names);
        activity.runOnUiThread(() -> {
            binding.rv.setAdapter(adapter);
            binding.pb.setVisibility(View.GONE);
        });
    }
}
