/*
 * Gets the launch intent from the package manager and opens that activity through start(), which
 * builds the class named by the intent's component and idles the main looper. shot() draws the
 * window's root view into a bitmap and writes it as a PNG. run() then moves the clock on 1.5 s and
 * opens whatever activity the welcome screen started in that time; if it started none, start()
 * fails on the null intent.
 */
package com.quamelix.procameditor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host, Robolectric, as a launcher would, and writes each screen it shows
 * as a PNG under target/screens. Not part of the test run: `mvn -B test -Dtest=RunApp
 * -Dsurefire.failIfNoSpecifiedTests=false`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void run() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity welcome = start(launch);
        shot(welcome, "1-welcome");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        shot(start(shadowOf(welcome).getNextStartedActivity()), "2-main");
    }

    @SuppressWarnings("unchecked")
    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the work that setup() posted, so the screen is complete before it is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void shot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Bitmap.createBitmap throws if the root view has a width or height of 0, so shot() needs
        // an activity that has been laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, under Maven the module root; mkdirs()
        // creates target/screens on first use.
        File file = new File("target/screens/" + name + ".png").getAbsoluteFile();
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
