/*
 * Stand-in for the puzzle library's straight layouts for 7 photo(s); see puzzle.PuzzleLayout.
 */
package d.b.a.l.b;

import puzzle.PuzzleLayout;

public class g_2 extends PuzzleLayout {
    public g_2(int theme) {
        super(1, 7, theme);
    }
}
