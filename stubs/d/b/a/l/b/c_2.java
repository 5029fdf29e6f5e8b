/*
 * Stand-in for the puzzle library's straight layouts for 4 photo(s); see puzzle.PuzzleLayout.
 */
package d.b.a.l.b;

import puzzle.PuzzleLayout;

public class c_2 extends PuzzleLayout {
    public c_2(int theme) {
        super(1, 4, theme);
    }
}
