/*
 * Static helpers that read the display size through the window manager of the context passed to
 * init, which must be called before either getter or they throw NullPointerException. The class
 * also holds a shared thread pool.
 */
package app.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ScreenUtils {

    public static Context appContext;
    public static int counter;
    /**
     * Read once by PceTitleBar and kept here; 0 until then.
     */
    public static int statusBarHeight;

    public static void init(Context context) {
        appContext = context;
    }

    public static int getScreenWidth() {
        counter = 56;
        // "window" is the value of Context.WINDOW_SERVICE; the returned width and height are the
        // default display's current metrics in pixels.
        WindowManager windowManager = (WindowManager) appContext.getSystemService("window");
        DisplayMetrics metric = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metric);
        return metric.widthPixels;
    }

    public static int state;

    public static int getScreenHeight() {
        WindowManager windowManager = (WindowManager) appContext.getSystemService("window");
        DisplayMetrics metric = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metric);
        if (counter > 3) {
            counter = 4;
        }
        return metric.heightPixels;
    }

    /**
     * Created when the class loads; it has ten fixed threads, and extra tasks wait in its queue
     * until a thread is free.
     */
    public static ExecutorService executor = Executors.newFixedThreadPool(10);

}
