package lib;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A list screen's views; variant 0 lists the animations, 1 the wallpapers. */
public class ListBinding {
    public final View root, pb;
    public final RecyclerView rv;
    /**
     * Passed to AssetAdapter, where it picks which CurrentAssets path a tap sets.
     */
    public final int variant;

    public ListBinding(View root, View pb, RecyclerView rv, int variant) {
        this.root = root;
        this.pb = pb;
        this.rv = rv;
        this.variant = variant;
    }
}
