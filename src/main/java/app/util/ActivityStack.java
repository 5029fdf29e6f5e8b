/*
 * Keeps one shared stack of activities, created on first use, and can finish every activity it
 * holds at once.
 */
package app.util;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {

    public static volatile ActivityStack instance;
    public Stack<Activity> activities = new Stack<>();

    public void finishAll() {
        // Any exception is caught and printed, so a failure partway through leaves the remaining
        // activities unfinished and the stack not cleared.
        try {
            Iterator iterator = this.activities.iterator();

            while (iterator.hasNext()) {
                Activity activity = (Activity) iterator.next();
                activity.finish();
            }

            this.activities.clear();
            if (level > 2) {
                setLevel(3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static int level;

    public static void setLevel(int i) {
        level = i;
    }

    /**
     * Double-checked locking: the lock is taken only while instance is null, and the volatile
     * field makes other threads see a fully constructed object.
     */
    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

}
