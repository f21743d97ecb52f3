/*
 * Checks that joey's gallery holds three images and that the "oorjit" preview shows the selected
 * one: violet at launch, teal after position 2 is selected.
 */
package com.FenvaNex.sparklywallpaper.glitterimage.glitter.background;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /** The resource the preview's bitmap comes from, waiting up to five seconds for the expected one. */
    static int preview(joey app, int expected) throws InterruptedException {
        ImageView view = app.findViewById(R.id.oorjit);
        int id = 0;
        // Sleeping 10 ms between idles lets work done off the main thread post its result; up to
        // 500 rounds give about five seconds. On timeout the last id seen, or 0, is returned, so
        // the assert reports it.
        for (int i = 0; i < 500 && id != expected; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            if (view.getDrawable() instanceof BitmapDrawable) {
                id = shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getCreatedFromResId();
            }
        }
        return id;
    }

    @Test
    public void launchShowsGalleryAndPreviewOfSelection() throws Exception {
        joey app = Robolectric.buildActivity(joey.class).setup().get();
        Gallery gallery = app.findViewById(R.id.trilochan);
        assertEquals(3, gallery.getAdapter().getCount());
        assertEquals(R.drawable.glitter_violet, preview(app, R.drawable.glitter_violet));

        gallery.setSelection(2);
        assertEquals(R.drawable.glitter_teal, preview(app, R.drawable.glitter_teal));
    }
}
