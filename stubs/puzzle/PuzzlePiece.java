/*
 * Stand-in for the puzzle library's piece: one photo in one area of the puzzle, with its rotation
 * and flips.
 */
package puzzle;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class PuzzlePiece {
    /** The area as fractions of the puzzle's width and height. */
    public final RectF area;
    public Bitmap bitmap;
    public float rotation;
    /** Turned upside down. */
    public boolean flipped;
    /** Turned left to right. */
    public boolean mirrored;

    public PuzzlePiece(RectF area) {
        this.area = area;
    }
}
