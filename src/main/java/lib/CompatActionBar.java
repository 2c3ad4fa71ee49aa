package lib;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.ActionBarContainer;

/** A screen's support action bar, with the container that draws its background. */
public class CompatActionBar {
    public final ActionBar actionBar;
    /**
     * May be null when the activity has no view with that id.
     */
    public final ActionBarContainer container;

    public CompatActionBar(ActionBar actionBar, ActionBarContainer container) {
        this.actionBar = actionBar;
        this.container = container;
    }

    public void setDisplayHomeAsUp(boolean showHomeAsUp) {
        // The Up arrow's tap arrives as the android.R.id.home menu item.
        actionBar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }
}
