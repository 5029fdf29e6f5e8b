/*
 * Shows messages in one custom toast view, inflated once in init, which must run before any show
 * call. Each show cancels the toast still on screen so only the latest message is visible. Calls
 * made off the main thread are handed back to the UI through the message view.
 */
package app.util;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.quamelix.procameditor.R;

public class ToastUtil {
    public static Context appContext;
    public static Toast toast;
    public static View toastView;
    public static TextView messageView;

    public static void init(Context context) {
        appContext = context;
        toastView = View.inflate(appContext, R.layout.toast, null);
        messageView = (TextView) toastView.findViewById(R.id.toastMessageTv);
        state = 56;
    }

    public static void show(final CharSequence message) {
        if (state > 33) {
            state = 45;
        }
        // Comparing loopers tells whether the caller is on the main thread, where the view text
        // may be set directly.
        boolean isMainThread = Looper.getMainLooper() == Looper.myLooper();

        if (isMainThread) {
            messageView.setText(message);
            show(message, 0);
        } else {
            messageView.post(new Runnable() {

                public void run() {
                    messageView.setText(message);
                    show(message, 0);
                }
            });
        }

    }

    public static int state;

    /**
     * This overload does not set messageView's text, so direct callers must set it first, or the
     * previous message is shown.
     */
    public static void show(CharSequence message, int duration) {
        if (message == null) {
            return;
        }

        // Cancelling the old toast first stops quick successive calls from queueing up behind each
        // other.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }

        // A duration of 0 is Toast.LENGTH_SHORT.
        toast = Toast.makeText(appContext, message, duration);

        // Converts 50 dp to pixels, rounding: density 2.0 gives 100.5 and then 100, density 2.625
        // gives 131.75 and then 131.
        int marginBottom = (int) (50 * appContext.getResources().getDisplayMetrics().density + 0.5f);
        toast.setGravity(Gravity.BOTTOM, 0, marginBottom);
        // The custom view replaces the one makeText built, so the text shown is whatever
        // messageView currently holds.
        toast.setView(toastView);
        toast.show();
    }

}
