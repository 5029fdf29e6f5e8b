/*
 * Stand-in for the puzzle library's straight layouts for 9 photo(s); see puzzle.PuzzleLayout.
 */
package d.b.a.l.b;

import puzzle.PuzzleLayout;

public class d_2 extends PuzzleLayout {
    public d_2(int theme) {
        super(1, 9, theme);
    }
}
