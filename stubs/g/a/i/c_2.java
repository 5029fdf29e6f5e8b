/*
 * Stand-in for the popup library's gravity modes (only the one this app uses).
 */
package g.a.i;

public enum c_2 {
    RELATIVE_TO_ANCHOR
}
