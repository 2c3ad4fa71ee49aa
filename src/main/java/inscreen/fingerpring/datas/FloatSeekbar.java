/*
 * Turns a seek bar's integer progress into a float by dividing it by 100 and passes it to one
 * listener; the bar listens to itself from construction.
 */
package inscreen.fingerpring.datas;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/** A seek bar whose progress, in hundredths (range from the layout), goes to its listener as a float. */
public class FloatSeekbar extends SeekBar implements SeekBar.OnSeekBarChangeListener {

    public interface Listener {
        void onValue(float value);
    }

    private Listener listener;

    public FloatSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(this);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so setProgress from code also reaches the listener; progress
        // 150 gives 1.5. With no listener set, changes are dropped.
        if (listener != null)
            listener.onValue(progress / 100f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
