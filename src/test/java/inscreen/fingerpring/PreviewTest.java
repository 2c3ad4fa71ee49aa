/*
 * Drives the launched preview screen under Robolectric. It covers the sliders, the preview check
 * box, the share and policy menu items and back, and the animation and wallpaper lists the screen
 * starts for a result. It also covers the live wallpaper built from the preview and the review
 * request with and without a Play Store package. Each test starts a fresh MainActivity through
 * StartTest.start, and results are fed back by hand through the shadow activity, since Robolectric
 * does not run started activities itself.
 */
package inscreen.fingerpring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.CheckBox;
import android.widget.PopupMenu;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import inscreen.fingerpring.acts.MainActivity;
import inscreen.fingerpring.datas.AnimView;

import lib.CurrentAssets;
import lib.ReviewClient;
import lib.ServiceConnector;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** The preview's sliders, menu and back, the lists it opens, the build and the review request. */
@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    private MainActivity main;
    private AnimView view;
    private Menu menu;

    @Before
    public void start() throws Exception {
        main = (MainActivity) StartTest.start();
        view = (AnimView) main.binding.gifView;
        // The options menu is inflated into a menu taken from a PopupMenu, giving the tests items
        // to select and the preview box's action view.
        menu = new PopupMenu(main, null).getMenu();
        main.onCreateOptionsMenu(menu);
    }

    /**
     * CurrentAssets is static, so the paths a list tap changes are put back to the defaults other
     * tests expect.
     */
    @After
    public void restoreDefaults() {
        CurrentAssets.animPath = "anims/anim1.gif";
        CurrentAssets.bgPath = "wallpapers/bg1.png";
    }

    /**
     * Through FloatSeekbar, progress 50 and 25 become 0.5 and 0.25; both are exact in float, so
     * the delta is 0.
     */
    @Test
    public void slidersScaleAndMoveAnimation() {
        ((SeekBar) main.binding.sbScale).setProgress(50);
        ((SeekBar) main.binding.sbPosition).setProgress(25);
        assertEquals(0.5f, view.scale, 0f);
        assertEquals(0.25f, view.posY, 0f);
    }

    @Test
    public void previewCheckBoxHidesAndShowsControls() {
        // The check box lives in the preview item's action view and shares the item's id.
        CheckBox box = menu.findItem(R.id.preview).getActionView().findViewById(R.id.preview);
        box.setChecked(true);
        assertEquals(View.GONE, main.binding.layout.getVisibility());
        box.setChecked(false);
        assertEquals(View.VISIBLE, main.binding.layout.getVisibility());
    }

    @Test
    public void shareAndPolicy() {
        main.onOptionsItemSelected(menu.findItem(R.id.share));
        // The share intent comes wrapped in a chooser, so the test reads it from the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(main.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The text must carry the store link with the app's package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=inscreen.fingerpring"));
        main.onOptionsItemSelected(menu.findItem(R.id.policy));
        Intent policy = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(main.getString(R.string.policy), policy.getDataString());
    }

    @Test
    public void backClosesPreview() {
        main.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Opens the list behind a button, waits for it to load and taps row index (Up when -1). */
    private Activity choose(View button, int index) throws Exception {
        // The button's launcher records a start for result; getNextStartedActivityForResult gives
        // back its intent.
        button.performClick();
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The list activity is built from the class named in that intent and run through setup.
        Activity list = Robolectric.buildActivity(
                Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class),
                started.intent).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv);
        // Listing runs off the main thread, so the loop sleeps and then idles the main looper to
        // run the posted UI update. It gives up after 500 rounds of 10 ms, about 5 s.
        for (int i = 0; i < 500 && rv.getChildCount() < 2; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, list.findViewById(R.id.pb).getVisibility());
        // Each asset folder is expected to hold two files.
        assertEquals(2, rv.getAdapter().getItemCount());
        // Index −1 selects the home item, that is Up, which finishes the list without setting a
        // result.
        if (index < 0)
            list.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        else
            rv.getChildAt(index).performClick();
        assertTrue(list.isFinishing());
        // The list's result code is passed back to main by hand, reaching the callback of the
        // launcher that started it.
        shadowOf(main).receiveResult(started.intent, shadowOf(list).getResultCode(), null);
        return list;
    }

    @Test
    public void choosesAnimation() throws Exception {
        choose(main.binding.anim, 1);
        // Row 1 is the second asset in listing order.
        assertEquals("anims/anim2.gif", main.animAsset);
    }

    @Test
    public void choosesBackground() throws Exception {
        choose(main.binding.bg, 1);
        assertEquals("wallpapers/bg2.png", main.bitmapAsset);
        // The pixel colour shows the new background was decoded into the preview.
        assertEquals(Color.parseColor("#1B5E20"), view.bitmap.getPixel(5, 5));
    }

    @Test
    public void upLeavesPreviewUnchanged() throws Exception {
        // Up leaves RESULT_CANCELED, so the callback returns early and the animation stays the
        // default.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(choose(main.binding.anim, -1)).getResultCode());
        assertEquals("anims/anim1.gif", main.animAsset);
    }

    @Test
    public void buildSetsPreviewAsLiveWallpaper() {
        ((SeekBar) main.binding.sbScale).setProgress(150);
        // Progress 150 above sets the scale to 1.5 in the preview and in CurrentAssets, where the
        // engine reads it.
        main.binding.build.performClick();
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(new ComponentName(main, LiveWallpaper.class),
                started.intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
        // RESULT_OK from the picker must produce the wallpaper-set toast.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals(main.getString(R.string.wallpaper_set), ShadowToast.getTextOfLatestToast());

        // The engine is created directly from the service Robolectric builds.
        LiveWallpaper.AnimEngine engine =
                (LiveWallpaper.AnimEngine) Robolectric.setupService(LiveWallpaper.class).onCreateEngine();
        Bitmap surface = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(surface);
        // A mocked holder hands out a canvas backed by a 100×200 bitmap, so what the engine draws
        // can be read back.
        SurfaceHolder holder = mock(SurfaceHolder.class);
        when(holder.lockCanvas()).thenReturn(canvas);
        // onSurfaceChanged loads the assets and draws one frame at once, which must lock the
        // canvas and post it.
        engine.onSurfaceChanged(holder, 0, 100, 200);
        verify(holder).unlockCanvasAndPost(canvas);
        assertEquals(1.5f, engine.view.scale, 0f);
        // The background is stretched over the whole surface, so its far corner is expected to
        // match the preview bitmap's colour.
        assertEquals(view.bitmap.getPixel(5, 5), surface.getPixel(99, 199));
    }

    private static String lastPlayCoreLog() {
        // reduce keeps the last entry; get throws if PlayCore logged nothing.
        return ShadowLog.getLogsForTag("PlayCore").stream().reduce((first, second) -> second).get().msg;
    }

    @Test
    public void reviewFailsAtOnceWithoutPlayStore() {
        // Robolectric's package manager has no com.android.vending by default, so the client gets
        // no connector and the error for code -1 is logged during launch.
        assertNull(((ReviewClient) main.reviewManager.client).connector);
        assertTrue(lastPlayCoreLog().startsWith("-1: Review Error(-1): The Play Store app is either not"));
    }

    @Test
    public void reviewGoesThroughConnectorWithPlayStore() throws Exception {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // Installing a package under that name lets ReviewClient's lookup succeed; a second
        // activity is started so a new client sees it.
        shadowOf(main.getPackageManager()).installPackage(store);
        MainActivity second = (MainActivity) StartTest.start();
        ServiceConnector connector = ((ReviewClient) second.reviewManager.client).connector;
        // Idling the connector's own looper runs the posted review steps; afterwards the finished
        // source is gone and the count is back to 0.
        shadowOf(connector.getHandler().getLooper()).idle();
        assertTrue(connector.pendingSources.isEmpty());
        assertEquals(0, connector.connectionCount.get());
        assertEquals("No review service for inscreen.fingerpring", lastPlayCoreLog());
        // No successful answer was stored, so reviewTask stays null.
        assertNull(second.reviewTask);
    }
}
