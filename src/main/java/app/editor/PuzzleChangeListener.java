/*
 * Keeps the puzzle screen's tool state in step with piece selection: a null piece means nothing is
 * selected, so the magic tool is highlighted, both adjustment controls are hidden and
 * selectedIndex and selectedTool are cleared to -1.
 */
package app.editor;

import android.view.View;

import com.arpee.puzz.PuzzleViewPee;
import com.quamelix.procameditor.R;
import com.quamelix.procameditor.aui.PecPuzzleActivity;

import puzzle.PuzzlePiece;

public class PuzzleChangeListener implements PuzzleViewPee.OnPieceSelectedListener {
    public final PecPuzzleActivity activity;

    @Override
    public void onPieceSelected(PuzzlePiece piece, int index) {
        if (piece == null) {
            PecPuzzleActivity.highlightTool(activity, R.id.pce_puzzle_tool_magic);
            // Hide adjusting handle.
            activity.adjustPanel.setVisibility(View.GONE);
            activity.rotationSeekBar.setVisibility(View.GONE);
            activity.selectedIndex = -1;
            activity.selectedTool = -1;
        } else {
            // Switching to another piece drops the active tool and hides the rotation bar, so a
            // degree value set for the old piece is not applied to the new one.
            if (activity.selectedIndex != index) {
                activity.selectedTool = -1;
                activity.highlightTool(R.id.pce_puzzle_tool_magic);
                activity.rotationSeekBar.setVisibility(View.GONE);
            }
            // Show adjusting handle.
            activity.adjustPanel.setVisibility(View.VISIBLE);
            activity.selectedIndex = index;
        }
    }

    public PuzzleChangeListener(PecPuzzleActivity callback) {
        this.activity = callback;
    }
}
