/*
 * Starts the screen behind each preview button through the matching result launcher. Kinds other
 * than 0 and 1 open the system live wallpaper picker with this app's LiveWallpaper preselected.
 * Each result goes to the callback its launcher was registered with.
 */
package lib;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import inscreen.fingerpring.LiveWallpaper;
import inscreen.fingerpring.acts.AnimationsActivity;
import inscreen.fingerpring.acts.MainActivity;
import inscreen.fingerpring.acts.WallpapersActivity;

/** The preview's buttons: kinds 0 (anim) and 1 (bg) open a list, 2 (build) the live wallpaper picker. */
public class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int kind;

    public MainClickListener(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            activity.animLauncher.launch(new Intent(activity, AnimationsActivity.class));
        } else if (kind == 1) {
            activity.bgLauncher.launch(new Intent(activity, WallpapersActivity.class));
        } else {
            Intent picker = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            // The component, built from this app's package and LiveWallpaper, names the service
            // the picker should offer.
            picker.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(activity, LiveWallpaper.class));
            activity.buildLauncher.launch(picker);
        }
    }
}
