package app.editor;

import com.arpee.puzz.DegreeSeekBar;
import com.quamelix.procameditor.aui.PecPuzzleActivity;

/**
 * Both scroll callbacks are empty, so scrolling the degree bar does nothing here.
 */
public class DegreeSeekListener implements DegreeSeekBar.ScrollingListener {
    public final PecPuzzleActivity activity;

    public DegreeSeekListener(PecPuzzleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStart() {

    }

    @Override
    public void onScrollEnd() {

    }
}
