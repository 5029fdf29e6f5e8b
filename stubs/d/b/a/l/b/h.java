/*
 * Stand-in for the puzzle library's straight layouts for 6 photo(s); see puzzle.PuzzleLayout.
 */
package d.b.a.l.b;

import puzzle.PuzzleLayout;

public class h extends PuzzleLayout {
    public h(int theme) {
        super(1, 6, theme);
    }
}
