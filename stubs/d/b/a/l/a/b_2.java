/*
 * Stand-in for the puzzle library's slant layouts for 2 photo(s); see puzzle.PuzzleLayout.
 */
package d.b.a.l.a;

import puzzle.PuzzleLayout;

public class b_2 extends PuzzleLayout {
    public b_2(int theme) {
        super(0, 2, theme);
    }
}
