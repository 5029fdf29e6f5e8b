/*
 * Stand-in for the puzzle library's layouts: a layout of type 0 (slant) or 1 (straight) for count
 * photos in one of its themes. This replacement gives slant layouts straight areas too: the theme
 * picks one to three lines, as rows or as columns, and the photos share the lines as evenly as
 * they can.
 */
package puzzle;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class PuzzleLayout {
    public final int type;
    public final int count;
    public final int theme;

    public PuzzleLayout(int type, int count, int theme) {
        this.type = type;
        this.count = count;
        this.theme = theme;
    }

    /** The pieces' areas, in photo order, as fractions of the puzzle's width and height. */
    public List<RectF> areas() {
        List<RectF> areas = new ArrayList<>();
        if (count <= 0) {
            return areas;
        }
        int lines = 1 + (theme / 2) % Math.min(count, 3);
        boolean rows = theme % 2 == 0;
        // Lines that hold one photo more than the others come first, or last in every other six
        // themes.
        boolean extraFirst = (theme / 6) % 2 == 0;
        int extra = count % lines;
        for (int line = 0; line < lines; line++) {
            boolean longer = extraFirst ? line < extra : line >= lines - extra;
            int inLine = count / lines + (longer ? 1 : 0);
            for (int k = 0; k < inLine; k++) {
                float a0 = (float) line / lines, a1 = (float) (line + 1) / lines;
                float b0 = (float) k / inLine, b1 = (float) (k + 1) / inLine;
                areas.add(rows ? new RectF(b0, a0, b1, a1) : new RectF(a0, b0, a1, b1));
            }
        }
        return areas;
    }
}
