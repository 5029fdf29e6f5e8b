/*
 * Lets subclasses supply their view through createContentView, which the overridden l calls afresh
 * each time it runs, and offers show as a named entry point that calls m.
 */
package app.base;

import android.content.Context;
import android.view.View;

/**
 * Base for the app's bottom popups: the subclass builds its content in createContentView, which
 * runs inside this constructor, before the subclass's own constructor body.
 */
public abstract class BaseDialog extends g.a.i.d_2 {

    public BaseDialog(Context context) {
        super(context);
    }

    public abstract View createContentView();

    @Override
    public View l() {
        return createContentView();
    }

    public void show() {
        m();
    }
}
