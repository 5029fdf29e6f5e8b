package app.editor;

import com.arpee.puzz.DegreeSeekBar;
import com.quamelix.procameditor.aui.PecPuzzleActivity;

/**
 * Applies the degree bar's value to the tool that opened it: padding, corner or the selected
 * piece's rotation. Start and end of a scroll do nothing.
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
    public void onScroll(int currentDegrees) {
        switch (activity.selectedTool) {
            case 0:
                activity.puzzleView.setPiecePadding(currentDegrees);
                break;
            case 1:
                activity.puzzleView.setPieceRadian(currentDegrees);
                break;
            case 2:
                activity.puzzleView.a(currentDegrees - activity.rotations.get(activity.selectedIndex));
                activity.rotations.set(activity.selectedIndex, currentDegrees);
                break;
        }
    }

    @Override
    public void onScrollEnd() {

    }
}
