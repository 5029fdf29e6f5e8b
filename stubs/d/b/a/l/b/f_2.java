/*
 * Stand-in for the puzzle library's straight layouts for 1 photo(s); see puzzle.PuzzleLayout.
 */
package d.b.a.l.b;

import puzzle.PuzzleLayout;

public class f_2 extends PuzzleLayout {
    public f_2(int theme) {
        super(1, 1, theme);
    }
}
