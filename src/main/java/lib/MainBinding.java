/*
 * Holds the preview screen's views as plain View fields; callers cast them to the types they need,
 * such as gifView to AnimView and the two sliders to SeekBar.
 */
package lib;

import android.view.View;

/** The preview screen's views (layout activity_main). */
public class MainBinding {
    public final View root, anim, bg, build, gifView, layout, sbPosition, sbScale;

    public MainBinding(View root, View anim, View bg, View build, View gifView, View layout, View sbPosition,
            View sbScale) {
        this.root = root;
        this.anim = anim;
        this.bg = bg;
        this.build = build;
        this.gifView = gifView;
        this.layout = layout;
        this.sbPosition = sbPosition;
        this.sbScale = sbScale;
    }
}
