/*
 * Stand-in for the popup library's dismiss listener.
 */
package g.a.i;

import android.widget.PopupWindow;

public interface e_2 extends PopupWindow.OnDismissListener {
}
