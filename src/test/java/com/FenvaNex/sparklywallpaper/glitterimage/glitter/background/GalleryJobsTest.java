/*
 * Checks the three jobs on joey's selected gallery image: making it the system wallpaper, copying
 * it to Downloads once storage permission is granted, and sharing it as a PNG through a content
 * URI. Native graphics mode gives bitmaps real pixels, so one pixel of each result is compared
 * with the decoded drawable. File names and counters come from preference keys read at run time.
 * Each job must then open the done screen formed, whose "realty" text doneText returns for
 * comparison.
 */
package com.FenvaNex.sparklywallpaper.glitterimage.glitter.background;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Gallery;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryJobsTest {
    /**
     * The selection is set before the idle so its posted work finishes; in these tests position 1
     * is glitter_gold and 2 is glitter_teal.
     */
    private joey launch(int position) {
        joey app = Robolectric.buildActivity(joey.class).setup().get();
        ((Gallery) app.findViewById(R.id.trilochan)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        return app;
    }

    private static SharedPreferences prefs(Activity a) {
        return a.getSharedPreferences("cosmetic", 0);
    }

    /**
     * Raw bytes of the resource, so the saved copy can be compared byte for byte;
     * try-with-resources closes the stream.
     */
    private static byte[] bytes(Activity a, int res) throws Exception {
        try (InputStream in = a.getResources().openRawResource(res)) {
            return in.readAllBytes();
        }
    }

    /**
     * Fails unless the next started activity is formed, then builds it from that same intent.
     */
    private static String doneText(Activity app) {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(formed.class.getName(), next.getComponent().getClassName());
        formed done = Robolectric.buildActivity(formed.class, next).setup().get();
        return ((TextView) done.findViewById(R.id.realty)).getText().toString();
    }

    @Test
    public void setWallpaperMakesSelectedImageTheWallpaper() {
        joey app = launch(1);
        app.findViewById(R.id.inverted).performClick();

        // Only pixel (10, 10) is compared, not the whole bitmap; the test also expects RESULT_OK
        // and both "making" and "essex" at 1.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        Bitmap gold = BitmapFactory.decodeResource(app.getResources(), R.drawable.glitter_gold);
        assertEquals(gold.getPixel(10, 10), wallpaper.getPixel(10, 10));
        assertEquals(Activity.RESULT_OK, shadowOf(app).getResultCode());
        assertEquals(1L, prefs(app).getLong("making", 0));
        assertEquals(1L, prefs(app).getLong("essex", 0));
        assertEquals(prefs(app).getString("weddings", "?"), doneText(app));
    }

    @Test
    public void saveCopiesImageToDownloadsAfterPermissionIsGranted() throws Exception {
        joey app = launch(2);
        // The first click only requests WRITE_EXTERNAL_STORAGE: no file is written and "granting"
        // stays 0 until the result arrives.
        app.findViewById(R.id.batch).performClick();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                shadowOf(app).getLastRequestedPermission().requestedPermissions[0]);
        SharedPreferences p = prefs(app);
        // Expected name: the strings under "citing" and "diluted", then glitter_teal, then those
        // under "overweight" and "namibia".
        String name = p.getString("citing", "") + p.getString("diluted", "") + "glitter_teal"
                + p.getString("overweight", "") + p.getString("namibia", "");
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
        assertFalse(saved.exists());
        assertEquals(0L, prefs(app).getLong("granting", 0));

        // Granting in the shadow and calling onRequestPermissionsResult with the request's own
        // code replays the system's answer to the dialog.
        shadowOf(app.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.onRequestPermissionsResult(shadowOf(app).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});

        assertArrayEquals(bytes(app, R.drawable.glitter_teal), Files.readAllBytes(saved.toPath()));
        // The first MediaStore insert must set DATA to the saved file's absolute path.
        ContentValues row = shadowOf(app.getContentResolver())
                .getInsertStatements().get(0).getContentValues();
        assertEquals(saved.getAbsolutePath(), row.getAsString(MediaStore.Images.Media.DATA));
        assertEquals(1L, prefs(app).getLong("granting", 0));
        assertEquals(1L, prefs(app).getLong("mahijith", 0));
        assertEquals(p.getString("twist", "") + name, doneText(app));

        // Permission is now held, so a second click saves again under the same name and the file
        // keeps the same bytes.
        app.findViewById(R.id.batch).performClick();
        assertArrayEquals(bytes(app, R.drawable.glitter_teal), Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void shareSendsPngThroughFileProvider() throws Exception {
        joey app = launch(1);
        // Permission is granted first, so sharing needs no request step.
        shadowOf(app.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.findViewById(R.id.cervical).performClick();

        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The receiver can open the content URI only with FLAG_GRANT_READ_URI_PERMISSION; its
        // authority must equal the package name.
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals(app.getPackageName(), uri.getAuthority());

        SharedPreferences p = prefs(app);
        // The PNG is read from the cache directory at a folder and name built from preference
        // strings. Decoding it and matching one pixel of glitter_gold ties it to the selected
        // image.
        byte[] png = Files.readAllBytes(new File(app.getCacheDir(), p.getString("paints", "") + "/"
                + p.getString("budget", "") + p.getString("overweight", "") + p.getString("decay", "")).toPath());
        Bitmap shared = BitmapFactory.decodeByteArray(png, 0, png.length);
        Bitmap gold = BitmapFactory.decodeResource(app.getResources(), R.drawable.glitter_gold);
        assertEquals(gold.getPixel(10, 10), shared.getPixel(10, 10));
    }
}
