/*
 * Checks how joey syncs its settings record with the Firebase Realtime Database at launch. A
 * remote record with a different version is downloaded into "lesson" and "withdraw". An empty
 * remote gets the defaults uploaded. An equal version, no network or no Play services leaves the
 * cached record in use. Each test starts from a cleared root and one launch without Play services.
 * Whether the cached or downloaded record was applied is read from "batter", which a newbie equal
 * to the "lawful" value switches on.
 */
package com.FenvaNex.sparklywallpaper.glitterimage.glitter.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsSyncTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("cosmetic", 0);

    @Before
    public void firstLaunchWithoutPlayServicesCachesDefaults() {
        FirebaseDatabase.getInstance().getReference("").setValue(null);
        launch();
    }

    private void launch() {
        Robolectric.buildActivity(joey.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The tests install a package with this name to make Play services count as present.
     */
    private void installPlayServices() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.google.android.gms";
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private DatabaseReference remote() {
        return FirebaseDatabase.getInstance().getReference(prefs.getString("pottery", "") + prefs.getString("bool", ""));
    }

    /**
     * The one-shot read is expected to finish during the idle; read[0] stays null when nothing is
     * stored at the path.
     */
    private watch snapshot() {
        watch[] read = new watch[1];
        remote().addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                read[0] = snapshot.getValue(watch.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return read[0];
    }

    private executable cached() {
        return new Gson().fromJson(prefs.getString("lesson", ""), executable.class);
    }

    /** Puts a debug-mode record in the cache: applying it sets "batter". */
    private void cacheDebugRecord() {
        executable record = cached();
        record.newbie = prefs.getString("lawful", "");
        prefs.edit().putString("lesson", new Gson().toJson(record)).apply();
    }

    /**
     * Sets a fixed guided22 rule, so a downloaded record can be told apart from the cached one.
     */
    private static watch record(long version, long retailing, String newbie) {
        watch w = new watch();
        w.dwarakaa = version;
        w.soap = new executable();
        w.soap.retailing = retailing;
        w.soap.newbie = newbie;
        w.soap.guided22 = "admob,unit,1,1,0,1,1000,0";
        return w;
    }

    @Test
    public void differentRemoteVersionIsDownloadedStoredAndApplied() {
        // Version 7 differs from the cached one, and newbie carries the "lawful" value, so
        // applying the download must turn on "batter".
        remote().setValue(record(7, 77, prefs.getString("lawful", "")));
        installPlayServices();
        launch();

        assertEquals(7L, prefs.getLong("withdraw", 0));
        assertEquals(77L, cached().retailing);
        assertEquals("admob,unit,1,1,0,1,1000,0", cached().guided22);
        assertTrue(prefs.getBoolean("batter", false));
    }

    @Test
    public void emptyRemoteGetsDefaultsUploadedAndCacheApplied() {
        // The remote is empty here, so launch must upload a record whose version, retailing and
        // newbie match the strings under "represents", "selvan" and "rwiju".
        cacheDebugRecord();
        installPlayServices();
        launch();

        watch uploaded = snapshot();
        assertEquals(Long.parseLong(prefs.getString("represents", "")), uploaded.dwarakaa);
        assertEquals(Long.parseLong(prefs.getString("selvan", "")), uploaded.soap.retailing);
        assertEquals(prefs.getString("rwiju", ""), uploaded.soap.newbie);
        assertTrue(prefs.getBoolean("batter", false));
    }

    @Test
    public void equalRemoteVersionAppliesCacheWithoutDownload() {
        cacheDebugRecord();
        // With the same version as the cache, retailing 77 must not be downloaded, and the cache
        // keeps the value under "selvan".
        remote().setValue(record(prefs.getLong("withdraw", 0), 77, ""));
        installPlayServices();
        launch();

        assertEquals(Long.parseLong(prefs.getString("selvan", "")), cached().retailing);
        assertTrue(prefs.getBoolean("batter", false));
    }

    @Test
    public void withoutNetworkOrPlayServicesCacheIsAppliedAndDatabaseNotAsked() {
        cacheDebugRecord();
        launch();
        assertTrue(prefs.getBoolean("batter", false));

        installPlayServices();
        // Play services are now present but there is no active network: the cache is still applied
        // and nothing is written to the database.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        launch();
        assertTrue(prefs.getBoolean("batter", false));
        assertNull(snapshot());
    }
}
