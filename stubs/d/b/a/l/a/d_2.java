/*
 * Stand-in for the puzzle library's slant layouts for 3 photo(s); see puzzle.PuzzleLayout.
 */
package d.b.a.l.a;

import puzzle.PuzzleLayout;

public class d_2 extends PuzzleLayout {
    public d_2(int theme) {
        super(0, 3, theme);
    }
}
