/*
 * Stand-in for the popup library's settings holder: width, gravity, background and dismiss
 * listener that d_2 applies to its PopupWindow when it shows.
 */
package g.a.i;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class b_2 {
    public int width = ViewGroup.LayoutParams.MATCH_PARENT;
    public int gravity = Gravity.CENTER;
    /** Background. */
    public Drawable r;
    /** Dismiss listener. */
    public e_2 g_3;

    public void b(int width) {
        this.width = width;
    }

    public void a(c_2 mode, int gravity) {
        this.gravity = gravity;
    }

    /** Inflates the popup's content. */
    public View a(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
