/*
 * Turns seek bar progress into a rate stored on the TtsSettingDialog while the bar moves; touch
 * start and stop are ignored.
 */
package app.read.ui;

import android.widget.SeekBar;

public class LineSpacingSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final TtsSettingDialog dialog;

    public LineSpacingSeekListener(TtsSettingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Maps 0..100 to 0.5..2.0, rounded to one decimal
        this.dialog.currentRate = Math.round((float) (progress * 1.0F / 100.0F * 1.5 + 0.5) * 10.0F) / 10.0F;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
