/*
 * Stand-in for the puzzle library's straight layouts for 2 photo(s); see puzzle.PuzzleLayout.
 */
package d.b.a.l.b;

import puzzle.PuzzleLayout;

public class j extends PuzzleLayout {
    public j(int theme) {
        super(1, 2, theme);
    }
}
