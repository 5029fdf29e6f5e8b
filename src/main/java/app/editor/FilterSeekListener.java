/*
 * Forwards every intensity-bar progress change, including programmatic ones such as the reset to
 * 100 after a filter tap, to a FilterEditorActivity host; touch start and stop are ignored.
 */
package app.editor;

import android.widget.SeekBar;

public class FilterSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final FilterPanel panel;

    public FilterSeekListener(FilterPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (panel.j() instanceof FilterEditorActivity) {
            ((FilterEditorActivity) panel.j()).onIntensityChanged(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {}

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
