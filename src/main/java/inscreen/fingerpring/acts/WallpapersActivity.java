/*
 * Shows a list screen the same way as the animations list, but inflates the wallpapers layout: it
 * binds a progress bar and a RecyclerView into a ListBinding, then starts a DispatchRunnable on a
 * new thread. Back presses go through a BackCallback on the back dispatcher, and the action bar's
 * up button is forwarded to it.
 */
package inscreen.fingerpring.acts;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import inscreen.fingerpring.R;

import java.util.Objects;

import lib.BackCallback;
import lib.BaseActivity;
import lib.CompatActionBar;
import lib.DispatchRunnable;
import lib.ListBinding;
import lib.ViewFinder;

public class WallpapersActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public WallpapersActivity activity;
    public ListBinding binding;
    public OnBackPressedDispatcher backDispatcher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;

        View view = getLayoutInflater().inflate(R.layout.activity_wallpapers, null, false);
        // missingId holds whichever id is being looked up, so a missing pb or rv is the one named
        // in the exception below. For example, with pb present and rv absent, rv is reported.
        int missingId = R.id.pb;
        ProgressBar progressBar = ViewFinder.findChildViewById(view, R.id.pb);
        if (progressBar != null) {
            missingId = R.id.rv;
            RecyclerView recyclerView = ViewFinder.findChildViewById(view, R.id.rv);
            if (recyclerView != null) {
                LinearLayoutCompat root = (LinearLayoutCompat) view;
                // ListBinding gets 1 as its last argument here, where the animations list passes
                // 0.
                binding = new ListBinding(root, progressBar, recyclerView, 1);
                setContentView(root);

                // Kept as a field for onOptionsItemSelected, and assigned only when both views
                // were found.
                this.backDispatcher = getBackDispatcher();
                this.backDispatcher.addCallback(new BackCallback(this, true, 3));

                CompatActionBar actionBar = getCompatActionBar();
                Objects.requireNonNull(actionBar).setDisplayHomeAsUp(true);

                // Further work runs on a separate thread, so onCreate returns before that work
                // completes.
                new Thread(new DispatchRunnable(14, this)).start();
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Sending the up button to the back dispatcher makes it behave like the system back key.
        // The call still falls through to super, which supplies the return value.
        if (item.getItemId() == android.R.id.home)
            this.backDispatcher.onBackPressed();

        return super.onOptionsItemSelected(item);
    }
}
