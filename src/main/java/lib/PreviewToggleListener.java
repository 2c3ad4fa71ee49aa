package lib;

import android.view.View;
import android.widget.CompoundButton;

import inscreen.fingerpring.acts.MainActivity;

/** The preview check box: checked hides the controls so the preview shows alone. */
public class PreviewToggleListener implements CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;

    public PreviewToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // GONE frees the controls' space; unchecking brings them back.
        activity.binding.layout.setVisibility(checked ? View.GONE : View.VISIBLE);
    }
}
