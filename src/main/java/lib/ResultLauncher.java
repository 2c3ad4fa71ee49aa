package lib;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

/** Launches an Intent whose result goes to the callback it was registered with. */
public class ResultLauncher {
    public final ActivityResultLauncher<Intent> launcher;

    public ResultLauncher(ActivityResultLauncher<Intent> launcher) {
        this.launcher = launcher;
    }

    public void launch(Intent intent) {
        // The result reaches the callback given to registerForResult.
        launcher.launch(intent);
    }
}
