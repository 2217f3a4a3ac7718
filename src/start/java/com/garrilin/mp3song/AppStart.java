/*
 * Launches whichever activity the manifest marks as the launcher and lets its startup work finish.
 * It then prints the visible texts and writes a PNG of the screen, giving a quick view of the
 * first screen against the local backend.
 */
package com.garrilin.mp3song;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/** The app's start: the launcher activity under Robolectric, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppHarness.prepare();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher is resolved from the manifest rather than named in code, and the first
        // match is used.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling delivers the results of the startup requests before the screen is read.
        AppHarness.idle();
        System.out.println("Screen of " + launcher.getSimpleName() + " (backend at " + AppHarness.server.baseUrl() + "):");
        for (String text : AppHarness.visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        // The path is relative to the working directory, and screenshot creates the folder.
        File png = new File("target/start.png");
        AppHarness.screenshot(activity, png);
        System.out.println("Picture of the screen: " + png.getAbsolutePath());
    }
}
