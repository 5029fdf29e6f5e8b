/*
 * Stand-in for the puzzle library's straight layouts for 8 photo(s); see puzzle.PuzzleLayout.
 */
package d.b.a.l.b;

import puzzle.PuzzleLayout;

public class a_2 extends PuzzleLayout {
    public a_2(int theme) {
        super(1, 8, theme);
    }
}
