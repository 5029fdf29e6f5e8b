/*
 * Stand-in for the puzzle library's slant layouts for 1 photo(s); see puzzle.PuzzleLayout.
 */
package d.b.a.l.a;

import puzzle.PuzzleLayout;

public class a_2 extends PuzzleLayout {
    public a_2(int theme) {
        super(0, 1, theme);
    }
}
