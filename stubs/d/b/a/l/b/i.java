/*
 * Stand-in for the puzzle library's straight layouts for 3 photo(s); see puzzle.PuzzleLayout.
 */
package d.b.a.l.b;

import puzzle.PuzzleLayout;

public class i extends PuzzleLayout {
    public i(int theme) {
        super(1, 3, theme);
    }
}
