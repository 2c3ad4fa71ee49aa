package lib;

import androidx.activity.OnBackPressedDispatcher;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

/** The app's screens: an AppCompatActivity with back handling, the action bar and results. */
public class BaseActivity extends AppCompatActivity {

    public OnBackPressedDispatcher getBackDispatcher() {
        // Exposes the activity's dispatcher.
        return getOnBackPressedDispatcher();
    }

    /** Null when the theme has no action bar. */
    public CompatActionBar getCompatActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // The container is found by AppCompat's id and is null when the layout has none.
        return actionBar == null ? null
                : new CompatActionBar(actionBar, findViewById(androidx.appcompat.R.id.action_bar_container));
    }

    public ResultLauncher registerForResult(ActivityResultCallback<ActivityResult> callback, ResultContract contract) {
        // Registration must happen before the activity is started, as the Activity Result API
        // requires.
        return new ResultLauncher(registerForActivityResult(contract, callback));
    }
}
