/*
 * Draws the preview in two layers: the background bitmap stretched to the view's bounds, then the
 * current frame of a looping movie, scaled and centred horizontally. posY places the frame between
 * the top (0) and the bottom (1) of the free space. Each draw invalidates again to keep animating.
 */
package inscreen.fingerpring.datas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Rect;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/** Draws the bitmap over the whole view, then the movie's frame centred across, scaled, at its position. */
public class AnimView extends View {
    public Movie movie;
    public Bitmap bitmap;
    public float scale = 1f;
    public float posY = 1f;

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
        invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    public void setScale(float scale) {
        this.scale = scale;
        invalidate();
    }

    /** The animation's vertical position, not the view's. */
    @Override
    public void setY(float posY) {
        this.posY = posY;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null)
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, getWidth(), getHeight()), null);
        if (movie == null)
            return;
        int duration = movie.duration();
        // The frame time wraps by the movie's length, so it loops; a zero duration would make the
        // modulo divide by zero, so frame 0 is shown instead.
        movie.setTime(duration > 0 ? (int) (SystemClock.uptimeMillis() % duration) : 0);
        // save and restore keep the translate and scale from affecting anything drawn after the
        // movie.
        canvas.save();
        // Example: view 100×200, movie 50×40 and scale 1.5 give 75×60, so x = (100−75)/2 = 12.5,
        // and with posY 1, y = (200−60)×1 = 140, which puts its bottom edge on the view's.
        canvas.translate((getWidth() - movie.width() * scale) / 2, (getHeight() - movie.height() * scale) * posY);
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        // The next frame follows the time.
        invalidate();
    }
}
