/*
 * The launcher class is resolved at run time from getLaunchIntentForPackage, so whatever the
 * manifest declares is what starts. The activity then runs about two seconds of real time, and its
 * whole window is drawn into an ARGB_8888 bitmap saved as PNG. There is no assertion: the test
 * fails only on an exception.
 */
package com.FenvaNex.sparklywallpaper.glitterimage.glitter.background;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a device would: the launcher activity named in the manifest, on a device with
 * Play services installed. Writes a screenshot of its window to target/joey.png. Run by name only.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(context.getPackageManager()).installPackage(playServices);

        // Returns null when no launcher activity is declared, and the next line then fails with a
        // NullPointerException.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // 100 rounds of a 20 ms sleep and an idle give about two seconds for work on other threads
        // to reach the main thread before the screenshot.
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a zero width or height makes
        // createBitmap throw.
        Bitmap shot = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(shot));
        // The path is relative, so a target directory must exist under the working directory or
        // opening the stream fails.
        File out = new File("target/joey.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Started " + launcher.getSimpleName() + "; screenshot: " + out.getAbsolutePath());
    }
}
