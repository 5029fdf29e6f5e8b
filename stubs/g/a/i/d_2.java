/*
 * Stand-in for the popup library's base popup, on android.widget.PopupWindow: the constructor
 * takes the content from l(), m() shows it over the activity with a's settings.
 */
package g.a.i;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public abstract class d_2 {
    public final b_2 a = new b_2();
    public final Context context;
    public final View contentView;
    public PopupWindow popupWindow;

    public d_2(Context context) {
        this.context = context;
        contentView = l();
    }

    /** The popup's content, made once by the constructor. */
    public abstract View l();

    public Context j() {
        return context;
    }

    /** Shows the popup. */
    public void m() {
        popupWindow = new PopupWindow(contentView, a.width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(a.r);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (a.g_3 != null) {
                    a.g_3.onDismiss();
                }
            }
        });
        popupWindow.showAtLocation(((Activity) context).getWindow().getDecorView(), a.gravity, 0, 0);
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
