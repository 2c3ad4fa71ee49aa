package lib;

import android.view.View;

/** Looks up the views a screen binds. */
public class ViewFinder {

    /** The view with this id below root, or null. */
    public static <T extends View> T findChildViewById(View root, int id) {
        // The return type is not checked here; a wrong type throws ClassCastException where the
        // result is assigned.
        return root.findViewById(id);
    }
}
