/*
 * Shows a list screen by inflating a layout with a progress bar and a RecyclerView, binding both
 * into a ListBinding, and then starting a DispatchRunnable on a new thread so onCreate returns
 * without waiting for it. Back presses go through a BackCallback added to the back dispatcher, and
 * the action bar's up button is sent to that same dispatcher.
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

public class AnimationsActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public AnimationsActivity activity;
    public ListBinding binding;
    public OnBackPressedDispatcher backDispatcher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = this;

        View view = getLayoutInflater().inflate(R.layout.activity_animations, null, false);
        // missingId always holds the id about to be looked up, so the exception at the end names
        // the first absent view. For example, if pb is found but rv is not, it reports rv.
        int missingId = R.id.pb;
        ProgressBar progressBar = ViewFinder.findChildViewById(view, R.id.pb);
        if (progressBar != null) {
            missingId = R.id.rv;
            RecyclerView recyclerView = ViewFinder.findChildViewById(view, R.id.rv);
            if (recyclerView != null) {
                LinearLayoutCompat root = (LinearLayoutCompat) view;
                binding = new ListBinding(root, progressBar, recyclerView, 0);
                setContentView(root);

                // The dispatcher is kept in a field because onOptionsItemSelected needs it later,
                // and it is set only on this success path.
                this.backDispatcher = getBackDispatcher();
                this.backDispatcher.addCallback(new BackCallback(this, true, 1));

                CompatActionBar actionBar = getCompatActionBar();
                Objects.requireNonNull(actionBar).setDisplayHomeAsUp(true);

                // The worker runs on its own thread, so the list contents may arrive after
                // onCreate has finished.
                new Thread(new DispatchRunnable(13, this)).start();
                return;
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Routing the up button through the back dispatcher gives it the same handling as the
        // system back key. super still runs afterwards and supplies the return value.
        if (item.getItemId() == android.R.id.home)
            this.backDispatcher.onBackPressed();

        return super.onOptionsItemSelected(item);
    }
}
