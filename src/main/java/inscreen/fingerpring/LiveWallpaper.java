/*
 * Runs the live wallpaper by reusing one AnimView that is never shown on screen. When its surface
 * changes, each engine loads the current animation and background from the app's assets, copies
 * the slider values from CurrentAssets, lays the view out to the surface size and draws it onto
 * the surface canvas. While the wallpaper is visible, drawing repeats every 40 ms on a main-looper
 * Handler. It stops when the wallpaper is hidden or destroyed.
 */
package inscreen.fingerpring;

import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Handler;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import inscreen.fingerpring.datas.AnimView;

import java.io.IOException;
import java.io.InputStream;

import lib.CurrentAssets;

/** The live wallpaper: draws CurrentAssets through AnimView, as the preview shows them. */
public class LiveWallpaper extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        // Each engine gets its own AnimView, so every wallpaper instance loads its assets
        // separately.
        return new AnimEngine();
    }

    public class AnimEngine extends Engine implements Runnable {
        public final AnimView view = new AnimView(LiveWallpaper.this, null);
        /**
         * Frames are posted on the main looper; removeCallbacks on this handler cancels the
         * pending one.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());
        private SurfaceHolder holder;

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            // Both streams open before either is decoded, so if either asset is missing neither
            // setter runs and the view keeps what it had. The read happens again on every surface
            // change, which picks up choices made in the app since.
            try (InputStream anim = getAssets().open(CurrentAssets.animPath);
                    InputStream bg = getAssets().open(CurrentAssets.bgPath)) {
                view.setMovie(Movie.decodeStream(anim));
                view.setBitmap(BitmapFactory.decodeStream(bg));
            } catch (IOException e) {
                e.printStackTrace();
            }
            this.holder = holder;
            view.setScale(CurrentAssets.scale);
            view.setY(CurrentAssets.posY);
            // The view is never attached to a window, so layout gives it the surface's size, which
            // onDraw uses to stretch the background and place the animation.
            view.layout(0, 0, width, height);
            run();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible)
                run();
            else
                handler.removeCallbacks(this);
        }

        @Override
        public void onDestroy() {
            handler.removeCallbacks(this);
        }

        /** Draws a frame, and the next one while visible. */
        @Override
        public void run() {
            // Dropping any pending post first keeps at most one frame queued when run is called
            // from several places.
            handler.removeCallbacks(this);
            // Before the first surface change holder is null and nothing is drawn; lockCanvas may
            // also give null.
            Canvas canvas = holder == null ? null : holder.lockCanvas();
            if (canvas != null) {
                view.draw(canvas);
                holder.unlockCanvasAndPost(canvas);
            }
            // At 40 ms a frame the wallpaper redraws about 25 times a second; once hidden, no
            // further frame is posted.
            if (isVisible())
                handler.postDelayed(this, 40);
        }
    }
}
