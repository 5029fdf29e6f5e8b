/*
 * Stand-in for the puzzle library's straight layouts for 5 photo(s); see puzzle.PuzzleLayout.
 */
package d.b.a.l.b;

import puzzle.PuzzleLayout;

public class b_2 extends PuzzleLayout {
    public b_2(int theme) {
        super(1, 5, theme);
    }
}
