/*
 * Main editor screen: it inflates and binds seven views, loads an animation and a background image
 * from the app's assets into an AnimView, and wires two FloatSeekbars and three buttons to
 * numbered MainCallback and MainClickListener handlers. The asset paths are copied from
 * CurrentAssets in onCreate before either loader runs, because both loaders open the assets those
 * fields name. Three result launchers are registered when the object is constructed. onCreate also
 * starts an in-app review request. The options menu offers a preview checkbox, sharing a store
 * link and opening a policy page.
 */
package inscreen.fingerpring.acts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Movie;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import inscreen.fingerpring.R;
import inscreen.fingerpring.datas.AnimView;
import inscreen.fingerpring.datas.FloatSeekbar;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Objects;

import lib.BackCallback;
import lib.BaseActivity;
import lib.CompatActionBar;
import lib.CompleteListener;
import lib.CurrentAssets;
import lib.MainBinding;
import lib.MainCallback;
import lib.MainClickListener;
import lib.PlayLogger;
import lib.PlayTask;
import lib.PreviewToggleListener;
import lib.ResultContract;
import lib.ResultLauncher;
import lib.ReviewBridge;
import lib.ReviewClient;
import lib.ReviewError;
import lib.ReviewErrors;
import lib.ReviewRunnable;
import lib.ReviewState;
import lib.ServiceConnector;
import lib.TaskSource;
import lib.ViewFinder;

public class MainActivity extends BaseActivity {
    // Control
    public static final int DEFAULT_INDEX = 0;
    /**
     * scale and posY are fixed at 1f and are applied to the AnimView once in onCreate.
     */
    public final float scale = 1f;
    public final float posY = 1f;

    // Data
    public MainBinding binding;
    public MainActivity activity;

    // Extras
    public String animAsset;
    /**
     * Asset paths copied from CurrentAssets in onCreate and read by loadMovie and loadBitmap.
     */
    public String bitmapAsset;

    // Ratings
    public ReviewBridge reviewManager;
    public ReviewState reviewTask;

    // Result launchers
    public final ResultLauncher animLauncher;
    public final ResultLauncher bgLauncher;
    public final ResultLauncher buildLauncher;

    /**
     * The final launcher fields must be assigned here. Each launcher gets a fresh ResultContract
     * and a MainCallback with its own index: 2 for anim, 3 for bg and 4 for build.
     */
    public MainActivity() {
        ResultContract animContract = new ResultContract();
        animLauncher = registerForResult(new MainCallback(this, 2), animContract);
        ResultContract bgContract = new ResultContract();
        bgLauncher = registerForResult(new MainCallback(this, 3), bgContract);
        ResultContract buildContract = new ResultContract();
        buildLauncher = registerForResult(new MainCallback(this, 4), buildContract);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        View view = LayoutInflater.from(this).inflate(R.layout.activity_main, null, false);
        // missingId tracks the id about to be looked up, so the first of the seven views that is
        // absent is named in the exception at the end. For example, with anim and bg found but
        // build absent, it reports build.
        int missingId = R.id.anim;
        AppCompatTextView anim = ViewFinder.findChildViewById(view, R.id.anim);
        if (anim != null) {
            missingId = R.id.bg;
            AppCompatTextView bg = ViewFinder.findChildViewById(view, R.id.bg);
            if (bg != null) {
                missingId = R.id.build;
                AppCompatTextView build = ViewFinder.findChildViewById(view, R.id.build);
                if (build != null) {
                    missingId = R.id.gifView;
                    AnimView gifView = ViewFinder.findChildViewById(view, R.id.gifView);
                    if (gifView != null) {
                        missingId = R.id.layout;
                        LinearLayoutCompat layout = ViewFinder.findChildViewById(view, R.id.layout);
                        if (layout != null) {
                            missingId = R.id.sbPosition;
                            FloatSeekbar sbPosition = ViewFinder.findChildViewById(view, R.id.sbPosition);
                            if (sbPosition != null) {
                                missingId = R.id.sbScale;
                                FloatSeekbar sbScale = ViewFinder.findChildViewById(view, R.id.sbScale);
                                if (sbScale != null) {
                                    RelativeLayout root = (RelativeLayout) view;
                                    binding = new MainBinding(root, anim, bg, build, gifView, layout, sbPosition, sbScale);
                                    setContentView(root);

                                    CompatActionBar actionBar = getCompatActionBar();
                                    // requireNonNull turns a missing action bar into an immediate
                                    // exception. Otherwise the bar's primary background is made
                                    // transparent.
                                    Objects.requireNonNull(actionBar).container.setPrimaryBackground(new ColorDrawable(Color.TRANSPARENT));

                                    // These fields must be set before loadMovie and loadBitmap
                                    // run, since both open the asset the field names.
                                    animAsset = CurrentAssets.animPath;
                                    bitmapAsset = CurrentAssets.bgPath;

                                    loadMovie();
                                    loadBitmap();

                                    ((AnimView) binding.gifView).setScale(scale);
                                    binding.gifView.setY(posY);

                                    OnBackPressedDispatcher backDispatcher = getBackDispatcher();
                                    backDispatcher.addCallback(new BackCallback(this, true, 2));

                                    // getApplicationContext can return null, so the activity
                                    // itself is used as a fallback and ReviewClient always
                                    // receives a context.
                                    Context context = activity.getApplicationContext();
                                    if (context == null) {
                                        context = activity;
                                    }
                                    this.reviewManager = new ReviewBridge(new ReviewClient(context));

                                    // Request an in-app review; without the official Play Store the task fails at once
                                    ReviewClient client = (ReviewClient) this.reviewManager.client;
                                    PlayLogger logger = ReviewClient.logger;
                                    logger.info("requestInAppReview (%s)", client.packageName);
                                    PlayTask task;
                                    // A null connector takes the failure path: no service work is
                                    // posted, and a task that has already failed is built instead.
                                    if (client.connector == null) {
                                        if (Log.isLoggable("PlayCore", Log.ERROR)) {
                                            Log.e("PlayCore",
                                                    PlayLogger.format(logger.tag,
                                                    "Play Store app is either not installed or not the official version"));
                                        }
                                        // The detail is filled in only when ReviewErrors.messages
                                        // has an entry for -1; otherwise it stays empty. Either
                                        // way the error text reads "-1: Review Error(-1): "
                                        // followed by the detail.
                                        Integer code = -1;
                                        String detail = !ReviewErrors.messages.containsKey(code) ? ""
                                                : ReviewErrors.messages.get(code)
                                                + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                                                + ReviewErrors.codeNames.get(code) + ")";
                                        String message = String.format(Locale.getDefault(), "Review Error(%d): %s", code, detail);
                                        String errorText = "-1: " + message;
                                        ReviewError error = new ReviewError(errorText);
                                        task = new PlayTask();
                                        // The completion flag and the exception are set together
                                        // under the task's lock, after checkNotComplete. The
                                        // listeners are flushed only once the lock is released.
                                        synchronized (task.lock) {
                                            task.checkNotComplete();
                                            task.complete = true;
                                            task.exception = error;
                                        }
                                        task.listeners.flush(task);
                                    } else {
                                        // The source is added to pendingSources and given a
                                        // completion listener under the connector lock, before any
                                        // connection work is posted.
                                        TaskSource source = new TaskSource();
                                        ServiceConnector connector = client.connector;
                                        ReviewRunnable requestRunnable = new ReviewRunnable(client, source, source, 2);
                                        synchronized (connector.lock) {
                                            connector.pendingSources.add(source);
                                            source.task.addOnCompleteListener(new ReviewBridge(connector, 27, source));
                                        }
                                        synchronized (connector.lock) {
                                            // getAndIncrement returns the previous count. The
                                            // first request therefore sees 0 and skips this log,
                                            // and each later request logs that the service is
                                            // already connected.
                                            if (connector.connectionCount.getAndIncrement() > 0) {
                                                if (Log.isLoggable("PlayCore", Log.DEBUG)) {
                                                    Log.d("PlayCore", PlayLogger.format(connector.logger.tag, "Already connected to the service."));
                                                }
                                            }
                                        }
                                        // Connecting and the request itself run later on the
                                        // connector's handler, with requestRunnable wrapped inside
                                        // connectRunnable. onCreate does not wait for them, so the
                                        // task may still be incomplete here.
                                        ReviewRunnable connectRunnable = new ReviewRunnable(connector, source, requestRunnable, 0);
                                        connector.getHandler().post(connectRunnable);
                                        task = source.task;
                                    }

                                    // This listener is attached on either branch. On the failure
                                    // path the task is already complete when the listener is
                                    // added.
                                    task.addOnCompleteListener(new CompleteListener(2, this));

                                    ((FloatSeekbar) binding.sbScale).setListener(new MainCallback(this, 0));
                                    ((FloatSeekbar) binding.sbPosition).setListener(new MainCallback(this, 1));

                                    // The seekbars and buttons share handler classes and differ
                                    // only in the index passed with this activity: 0 and 1 for
                                    // scale and position, and 0, 1 and 2 for anim, bg and build.
                                    binding.anim.setOnClickListener(new MainClickListener(this, 0));
                                    binding.bg.setOnClickListener(new MainClickListener(this, 1));
                                    binding.build.setOnClickListener(new MainClickListener(this, 2));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // This line is reached only if a lookup returned null, and missingId then names the first
        // absent view.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(message);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.preview, menu);

        MenuItem previewItem = menu.findItem(R.id.preview);
        // The checkbox layout becomes the item's action view, and the CheckBox inside it uses the
        // same preview id as the menu item. requireNonNull fails at once if no action view was
        // created.
        previewItem.setActionView(R.layout.check_box);
        ((CheckBox) Objects.requireNonNull(previewItem.getActionView()).findViewById(R.id.preview)).setOnCheckedChangeListener(new PreviewToggleListener(this));

        // Returning true lets the menu be shown.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The two checks are independent, but their ids differ, so at most one of them fires.
        // Every item, handled or not, still goes to super, whose result is returned.
        if (item.getItemId() == R.id.share) {
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            // The shared text is "Get " plus the app name and a newline, followed by the store
            // listing link built from this package name.
            String link = "Get " + getResources().getString(R.string.app_name) + "\n";
            link += "https://play.google.com/store/apps/details?id=" + getPackageName() + " \n";
            share.putExtra(Intent.EXTRA_TEXT, link);
            startActivity(Intent.createChooser(share, "Share on"));
        }
        if (item.getItemId() == R.id.policy) {
            // The policy address comes from a string resource and is opened by whatever app
            // handles ACTION_VIEW for it.
            final String url = getResources().getString(R.string.policy);
            Uri uri = Uri.parse(url);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(browserIntent);
        }
        return super.onOptionsItemSelected(item);
    }

    public final void loadMovie() {
        // try-with-resources closes the asset stream. A read failure, such as a missing asset, is
        // rethrown unchecked, so it ends onCreate.
        try (InputStream stream = getResources().getAssets().open(animAsset)) {
            Movie movie = Movie.decodeStream(stream);
            ((AnimView) binding.gifView).setMovie(movie);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public final void loadBitmap() {
        Bitmap bitmap = null;
        // Unlike loadMovie, a read failure here is only printed. bitmap stays null, and setBitmap
        // still receives that null.
        try (InputStream stream = activity.getAssets().open(bitmapAsset)) {
            bitmap = BitmapFactory.decodeStream(stream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ((AnimView) binding.gifView).setBitmap(bitmap);
    }
}
