/*
 * Builds its content in code: a ProgressBar made with the dialog's own context, under whichever
 * theme resource the caller passes in.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/**
 * Small dialog with a spinner, shown while a screen works.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(new ProgressBar(context));
    }
}
