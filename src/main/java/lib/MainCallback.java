/*
 * One class serves five roles, picked by kind. As a slider listener it writes the value both to
 * CurrentAssets, for the live wallpaper, and to the preview view. As a result callback it reloads
 * the preview's animation or background, or confirms the wallpaper.
 */
package lib;

import android.app.Activity;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import inscreen.fingerpring.R;
import inscreen.fingerpring.acts.MainActivity;
import inscreen.fingerpring.datas.AnimView;
import inscreen.fingerpring.datas.FloatSeekbar;

/** The preview's sliders (kinds 0: scale, 1: position) and results (2: anim, 3: bg, 4: build). */
public class MainCallback implements FloatSeekbar.Listener, ActivityResultCallback<ActivityResult> {
    public final MainActivity activity;
    public final int kind;

    public MainCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onValue(float value) {
        AnimView view = (AnimView) activity.binding.gifView;
        // Every kind other than 0 is treated as the position slider.
        if (kind == 0) {
            CurrentAssets.scale = value;
            view.setScale(value);
        } else {
            CurrentAssets.posY = value;
            view.setY(value);
        }
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A cancelled pick, such as Up on a list screen, leaves the preview unchanged.
        if (result.getResultCode() != Activity.RESULT_OK)
            return;
        if (kind == 2) {
            activity.animAsset = CurrentAssets.animPath;
            activity.loadMovie();
        } else if (kind == 3) {
            activity.bitmapAsset = CurrentAssets.bgPath;
            activity.loadBitmap();
        } else {
            // Every result kind other than 2 and 3 ends here.
            Toast.makeText(activity, R.string.wallpaper_set, Toast.LENGTH_SHORT).show();
        }
    }
}
