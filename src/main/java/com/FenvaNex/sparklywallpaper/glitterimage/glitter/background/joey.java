/*
 * Shows a scrolling gallery of bundled wallpaper images and lets the user set the selected one as
 * wallpaper, save it to the Downloads folder or share it, while a settings layer decides when ads
 * load and show. On create, key/value settings are XOR-decoded from a raw resource into the
 * "cosmetic" SharedPreferences and read back into String fields. A JSON config is cached under
 * "lesson" with a version number under "withdraw". When online, that version is compared with one
 * stored in Firebase Realtime Database, and a mismatch, other than the 999 case, pulls the remote
 * config into preferences before applyConfig gates ad loading on counts, caps and a random pick.
 * The gallery adapter counts built views to trigger maybeShowAd, each selection decodes the
 * full-size preview on an AsyncTask, and the save and wallpaper actions bump preference counters
 * before starting another activity.
 */
package com.FenvaNex.sparklywallpaper.glitterimage.glitter.background;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

/**
 * Serves as the gallery screen and as its own item-selection and click listener; the adapter and
 * load task below read its id lists, preview view and counters directly.
 */
public class joey extends Activity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    /**
     * Values stored in pendingAction so onRequestPermissionsResult can replay a save or a share
     * once storage permission is granted.
     */
    private static final int SAVE_ACTION = 1;
    private static final int SHARE_ACTION = 2;
    private static final String TAG = "rinse :: ";
    DatabaseReference childRef;
    FirebaseDatabase database;
    long wharf;
    /**
     * Config version that counts as current; it is written as the default local and remote
     * version, and the offline and error branches of onCreate compare the cached version against
     * it.
     */
    long baseline;
    /**
     * Version of the locally cached config, read from "withdraw"; zero means there is no usable
     * cache.
     */
    Long storedWithdraw;
    /**
     * Counts onResume calls; the first one comes right after onCreate, so only later ones reload
     * the inline ad.
     */
    long resumeCount;
    /**
     * Ads triggered by scrolling so far; zero selects the retailing threshold in the adapter, any
     * other value the boing threshold.
     */
    long adsShown;
    executable config;
    String pricing;
    String joel;
    String soaring;
    String kirit;
    String follow;
    String sheep;
    String aura;
    String allergies;
    String croatia;
    String submission;
    String pottery;
    String darfur;
    String tesco;
    String lawful;
    String rwiju;
    String paints;
    String diluted;
    String burnt;
    String fragrances;
    String namibia;
    String episcopal;
    String enable;
    String ante;
    String contact;
    String parity;
    String aperture;
    String motivated;
    String triumph;
    String pledge;
    String variety;
    String overweight;
    String decay;
    String badal;
    String budget;
    executable current;
    executable localConfig;
    watch store;
    watch remoteStore;
    watch pendingStore;
    Long remoteValue;
    SharedPreferences.Editor editor;
    boolean fetched;
    boolean paused;
    boolean clothed;
    SharedPreferences prefs;
    /**
     * Random draw in 1..maxRandom made once per onCreate; applyConfig clears "bothered" when it
     * exceeds the config's yagna, which closes every ad gate for this launch.
     */
    long randomPick;
    /**
     * Upper bound for the random draws and also the quality argument in shareImage; read from the
     * same "represents" key as baseline.
     */
    int maxRandom;
    private Gallery gallery;
    private ImageView previewImage;
    private ArrayList<Integer> secondaryIds;
    /**
     * Ids from the krishnakanta array, used for the full-size preview, wallpaper, save and share;
     * secondaryIds, from the demo array, fills the thumbnails, so one gallery position indexes
     * both lists and their order must match.
     */
    private ArrayList<Integer> primaryIds;
    /**
     * Bitmap shown in the preview, kept so it can be recycled when the next one arrives.
     */
    private Bitmap currentBitmap;
    /**
     * Decode currently in flight, or null once its result has been shown.
     */
    private ImageLoadTask loadTask;
    /**
     * Name from the krishnakanta array of the last saved image, set by saveImageToDownloads and
     * read by recordImageSaved to build the "continent" string.
     */
    String resourceName;
    int pendingAction;
    /**
     * Passed as the permission request code; onRequestPermissionsResult ignores the code and
     * relies on pendingAction instead.
     */
    int requestCode;
    /**
     * Counts adapter getView calls since the last scroll-triggered ad; reset by setupViews and
     * after each ad check that fires.
     */
    int scrollCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both counters restart with each creation of the activity.
        resumeCount = 0;
        adsShown = 0;

        prefs = getSharedPreferences("cosmetic", MODE_PRIVATE);
        editor = prefs.edit();
        // Must run before the reads below, because it fills the preferences that the String fields
        // and numeric keys come from.
        loadPrefsFromRaw();
        String empty = "";
        pledge = prefs.getString("pledge", empty);
        contact = prefs.getString("contact", empty);
        triumph = prefs.getString("triumph", empty);
        kirit = prefs.getString("kirit", empty);
        aura = prefs.getString("aura", empty);
        allergies = prefs.getString("allergies", empty);
        pricing = prefs.getString("pricing", empty);
        joel = prefs.getString("joel", empty);
        soaring = prefs.getString("soaring", empty);
        sheep = prefs.getString("sheep", empty);
        follow = prefs.getString("follow", empty);
        variety = prefs.getString("variety", empty);
        croatia = prefs.getString("croatia", empty);
        submission = prefs.getString("submission", empty);
        pottery = prefs.getString("pottery", empty);
        darfur = prefs.getString("darfur", empty);
        tesco = prefs.getString("tesco", empty);
        lawful = prefs.getString("lawful", empty);
        rwiju = prefs.getString("rwiju", empty);
        badal = prefs.getString("badal", empty);
        budget = prefs.getString("budget", empty);
        paints = prefs.getString("paints", empty);
        overweight = prefs.getString("overweight", empty);
        diluted = prefs.getString("diluted", empty);
        burnt = prefs.getString("burnt", empty);
        fragrances = prefs.getString("fragrances", empty);
        decay = prefs.getString("decay", empty);
        namibia = prefs.getString("namibia", empty);
        episcopal = prefs.getString("episcopal", empty);
        enable = prefs.getString("enable", empty);
        ante = prefs.getString("ante", empty);
        contact = prefs.getString("contact", empty);
        parity = prefs.getString("parity", empty);
        aperture = prefs.getString("aperture", empty);
        motivated = prefs.getString("motivated", empty);
        // The "represents" and "wharf" values fall back to pledge; parseLong throws
        // NumberFormatException if neither is a number, and maxRandom must be positive or nextInt
        // below throws IllegalArgumentException.
        baseline = Long.parseLong(prefs.getString("represents", pledge));
        wharf = Long.parseLong(prefs.getString("wharf", pledge));
        maxRandom = Integer.parseInt(prefs.getString("represents", pledge));
        scrollCount = 0;
        AdHelper.init(this);

        // Example: with "represents" set to 100, randomPick is uniform over 1..100.
        randomPick = (new Random().nextInt(maxRandom) + 1);
        editor = prefs.edit();
        // "strikes" counts creations across launches, while "making", "granting" and "campaign"
        // restart at zero, so they hold counts for this launch only.
        editor.putString("styled", allergies);
        editor.putLong("strikes", prefs.getLong("strikes", 0) + 1L);
        editor.putLong("making", 0L);
        editor.putLong("granting", 0L);
        editor.putLong("campaign", 0L);
        // Each listed key gets its own draw in 1..maxRandom under a "patrick" prefix; the keys are
        // built from preference strings, so two equal strings map to the same key and the later
        // draw wins.
        editor.putLong("patrick" + kirit, new Random().nextInt(maxRandom) + 1L);
        editor.putLong("patrick" + aura, new Random().nextInt(maxRandom) + 1L);
        editor.putLong("patrick" + pricing, new Random().nextInt(maxRandom) + 1L);
        editor.putLong("patrick" + joel, new Random().nextInt(maxRandom) + 1L);
        editor.putLong("patrick" + sheep, new Random().nextInt(maxRandom) + 1L);
        editor.putLong("patrick" + follow, new Random().nextInt(maxRandom) + 1L);
        editor.putLong("patrick" + croatia, new Random().nextInt(maxRandom) + 1L);
        editor.putLong("patrick" + submission, new Random().nextInt(maxRandom) + 1L);
        // "bothered" starts true and "batter" false on every launch; applyConfig may flip either
        // one.
        editor.putBoolean("bothered", true);
        editor.putBoolean("batter", false);
        editor.putString("reason", prefs.getString("faqs", empty));
        editor.apply();
        // apply updates the in-memory values at once, so the reads that follow already see them.
        prefs = getSharedPreferences("cosmetic", MODE_PRIVATE);


        // Views and id lists are built before any config work, so the gallery shows even when the
        // checks below find no usable config.
        setupViews();
        Gson gson = new Gson();
        String json = prefs.getString("lesson", empty);
        store = new watch();
        storedWithdraw = 0L;
        // Only a non-empty "lesson" string is parsed; without it storedWithdraw stays zero and the
        // default config is written.
        if (!json.equals(empty)) {
            store.soap = gson.fromJson(json, executable.class);
            storedWithdraw = prefs.getLong("withdraw", 0);
            store.dwarakaa = storedWithdraw;
        }

        // A zero version, whether missing or stored as zero, is replaced by the default config at
        // version baseline, so the offline checks below then pass.
        if (storedWithdraw == 0) {
            saveDefaultConfig();
            storedWithdraw = baseline;
        }

        // Each branch ends in applyConfig under some condition; without a network, Play services
        // or a database answer, only a cached version of at least baseline is applied.
        if (isNetworkAvailable()) {
            try {
                if (isPlayServicesAvailable(this)) {
                    remoteValue = null;
                    database = FirebaseDatabase.getInstance();
                    // childRef names the same version node the listener below reads; the parent
                    // path is pottery followed by the "bool" preference.
                    childRef = FirebaseDatabase.getInstance().getReference(pottery + prefs
                            .getString("bool", empty))
                            .child("dwarakaa");
                    fetched = false;


                    FirebaseDatabase.getInstance().getReference(pottery + prefs
                            .getString("bool", empty))
                            .child("dwarakaa")
                            .addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {
                                    fetched = true;
                                    remoteValue = dataSnapshot.getValue(Long.class);
                                    // An absent remote version means the node was never written,
                                    // so the default config is uploaded and treated as version
                                    // baseline.
                                    if (remoteValue == null) {
                                        uploadDefaultConfig();
                                        remoteValue = baseline;
                                    }
                                    // Example: stored 7 and remote 7 use the cache; remote 999
                                    // with stored 7 and baseline 5 also uses the cache; remote 8
                                    // downloads the whole node first.
                                    if (remoteValue.longValue() == storedWithdraw.longValue()) {
                                        applyConfig();
                                    } else if (remoteValue == 999 && storedWithdraw >= baseline) {
                                        applyConfig();
                                    } else {
                                        fetchRemoteConfig();
                                    }
                                }

                                @Override
                                public void onCancelled(DatabaseError databaseError) {
                                    SharedPreferences pf = getSharedPreferences("cosmetic", MODE_PRIVATE);
                                    fetched = true;
                                    // Error text is shown only when "batter" is set, which
                                    // applyConfig does when newbie equals lawful.
                                    if (pf.getBoolean("batter", false)) {
                                        Toast.makeText(joey.this, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                                    }
                                    if (storedWithdraw >= baseline) {
                                        applyConfig();
                                    }
                                }
                            });
                } else {

                    SharedPreferences pf = getSharedPreferences("cosmetic", MODE_PRIVATE);
                    if (pf.getBoolean("batter", false)) {
                        Toast.makeText(joey.this, "thursday", Toast.LENGTH_LONG).show();
                    }
                    if (storedWithdraw >= baseline) {
                        applyConfig();
                    }
                }
            } catch (Exception e) {
                // Any exception from the Play services check or the database setup falls back to
                // the same cached-version rule.
                SharedPreferences pf = getSharedPreferences("cosmetic", MODE_PRIVATE);
                if (pf.getBoolean("batter", false)) {
                    Toast.makeText(joey.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
                if (storedWithdraw >= baseline) {
                    applyConfig();
                }
            }
        } else {
            if (storedWithdraw >= baseline) {
                applyConfig();
            }
        }

    }

    /**
     * Requests storage access; only grantResults[0], for the first listed permission, decides the
     * outcome in onRequestPermissionsResult.
     */
    private void requestStoragePermission() {

        ActivityCompat.requestPermissions(
                this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                },
                requestCode);
    }

    /**
     * Builds the default config from numeric and string preference keys; parseLong throws if
     * "slippers", "selvan", "tarun" or "nimh" is missing or not a number.
     */
    private void uploadDefaultConfig() {
        config = new executable();
        config.yagna = Long.parseLong(prefs.getString("slippers", ""));
        config.fulton = 0L;
        config.retailing = Long.parseLong(prefs.getString("selvan", ""));
        config.boing = Long.parseLong(prefs.getString("tarun", ""));
        config.abdul = Long.parseLong(prefs.getString("nimh", ""));
        config.sharper = prefs.getString("jignesh", "");
        config.holden = prefs.getString("nominee", "");
        config.nagaraj = prefs.getString("bidders", "");
        config.newbie = rwiju;
        config.guided11 = "";
        config.guided12 = "";
        config.guided21 = "";
        config.guided22 = "";
        config.guided31 = "";
        config.guided32 = "";
        config.guided41 = "";
        config.guided42 = "";
        // Wrapped with version baseline and written to the parent of the "dwarakaa" node, so the
        // next launch reads baseline there.
        watch rw = new watch();
        rw.dwarakaa = baseline;
        rw.soap = config;

        // Uses the database field, which onCreate assigns before registering the listener that
        // calls this method.
        DatabaseReference myRef = database.getReference(pottery + prefs
                .getString("bool", ""));

        myRef.setValue(rw);
    }

    /**
     * Same defaults as uploadDefaultConfig, cached as JSON under "lesson" with version baseline
     * under "withdraw"; both writes go out in one apply.
     */
    private void saveDefaultConfig() {
        config = new executable();
        config.yagna = Long.parseLong(prefs.getString("slippers", ""));
        config.fulton = 0L;
        config.retailing = Long.parseLong(prefs.getString("selvan", ""));
        config.boing = Long.parseLong(prefs.getString("tarun", ""));
        config.abdul = Long.parseLong(prefs.getString("nimh", ""));
        config.sharper = prefs.getString("jignesh", "");
        config.holden = prefs.getString("nominee", "");
        config.nagaraj = prefs.getString("bidders", "");
        config.newbie = rwiju;
        config.guided11 = "";
        config.guided12 = "";
        config.guided21 = "";
        config.guided22 = "";
        config.guided31 = "";
        config.guided32 = "";
        config.guided41 = "";
        config.guided42 = "";
        Gson gson = new Gson();
        String json = gson.toJson(config);
        editor.putLong("withdraw", baseline);
        editor.putString("lesson", json);
        editor.apply();
        prefs = getSharedPreferences("cosmetic", MODE_PRIVATE);
    }

    /**
     * Downloads the whole node, config and version together, so the cached JSON and "withdraw" are
     * replaced as a matching pair.
     */
    private void fetchRemoteConfig() {
        FirebaseDatabase.getInstance().getReference(pottery + prefs
                .getString("bool", ""))
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        remoteStore = null;
                        remoteStore = dataSnapshot.getValue(watch.class);
                        // A null snapshot value leaves the cache unchanged and applies nothing.
                        if (remoteStore != null) {
                            editor = prefs.edit();
                            Gson gson = new Gson();
                            String json = gson.toJson(remoteStore.soap);
                            editor.putString("lesson", json);
                            editor.putLong("withdraw", remoteStore.dwarakaa);
                            editor.apply();
                            prefs = getSharedPreferences("cosmetic", MODE_PRIVATE);
                            applyConfig();
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // Unlike the other error paths, this message is shown whether or not
                        // "batter" is set.
                        Toast.makeText(joey.this, "cafeteria", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Reads the cached config and, unless newbie matches lawful, starts two ad loads: one for the
     * pricing placement from guided21 and one inline for the joel placement from guided22. Each
     * needs show and click counts under the daily caps parsed by standpoint, "predicts" below one
     * and "bothered" true.
     */
    private void applyConfig() {
        Gson gson = new Gson();
        // Expects "lesson" to hold a config; onCreate makes sure of this by writing defaults
        // whenever the cached version is zero.
        current = gson.fromJson(prefs.getString("lesson", ""), executable.class);
        // Example: yagna 30 with randomPick 45 clears "bothered", so no ad below loads on this
        // launch; randomPick 12 leaves it set.
        if (randomPick > current.yagna) {
            editor.putBoolean("bothered", false);
            editor.apply();
            prefs = getSharedPreferences("cosmetic", MODE_PRIVATE);
        }
        // Setting "batter" turns on the error toasts in onCreate, and this branch skips both ad
        // loads.
        if (current.newbie.equals(lawful)) {
            editor.putBoolean("batter", true);
            editor.apply();
            prefs = getSharedPreferences("cosmetic", MODE_PRIVATE);
        } else {
            // standpoint receives an empty string instead of null.
            if (current.guided21 == null) {
                current.guided21 = "";
            }
            standpoint deferredAd = new standpoint(current.guided21);
            if (AdHelper.getShowCount(this, pricing) < deferredAd.dailyShowCap && AdHelper.getClickCount(this, pricing) < deferredAd.dailyClickCap && prefs.getLong("predicts", 0) < 1L && prefs.getBoolean("bothered", false)) {
                // The pricing placement must also pass shouldShowInterstitial with the parsed
                // delay, factor and cap; the joel load below has no such check.
                if (AdHelper.shouldShowInterstitial(this, pricing, deferredAd.loadDelay, deferredAd.showFactor, deferredAd.showCap)) {
                    AdHelper.setAdNetwork(deferredAd.network);
                    AdHelper.loadAdForResult(deferredAd.adUnitId, this, deferredAd.delay, pricing);
                }
            }
            if (current.guided22 == null) {
                current.guided22 = "";
            }
            standpoint inlineAd = new standpoint(current.guided22);
            if (AdHelper.getShowCount(this, joel) < inlineAd.dailyShowCap && AdHelper.getClickCount(this, joel) < inlineAd.dailyClickCap && prefs.getLong("predicts", 0) < 1L && prefs.getBoolean("bothered", false)) {
                AdHelper.setAdNetwork(inlineAd.network);
                AdHelper.loadAdInline(inlineAd.adUnitId, this, joel);
            }
        }
    }

    /**
     * Checks only write access, which is what the save and share paths gate on.
     */
    public boolean hasStoragePermission() {
        return ContextCompat.checkSelfPermission(
                this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Streams the selected raw resource straight into setWallpaper, so the image is not decoded
     * here; try-with-resources closes the stream.
     */
    private void setWallpaperFromRaw(int selectedItemPosition) {
        try {
            int selectedResource = primaryIds.get(selectedItemPosition);
            try (InputStream is = getResources().openRawResource(selectedResource)) {
                setWallpaper(is);
            }
            // The result and counters are recorded only after setWallpaper returns without an
            // IOException.
            setResult(RESULT_OK);

            recordWallpaperSet();
        } catch (IOException e) {
            Log.e("suspension", e.getMessage());
        }
    }

    /**
     * Shows the joel placement's ad, loaded earlier by applyConfig or onResume, when the same
     * gates pass, shouldShowInterstitial allows it and AdHelper reports an ad ready.
     */
    private void maybeShowAd() {
        Gson gson = new Gson();
        current = gson.fromJson(prefs.getString("lesson", ""), executable.class);
        if (current.guided22 == null) {
            current.guided22 = "";
        }
        standpoint inlineAd = new standpoint(current.guided22);
        if (AdHelper.getShowCount(this, joel) < inlineAd.dailyShowCap && AdHelper.getClickCount(this, joel) < inlineAd.dailyClickCap && prefs.getLong("predicts", 0) < 1L && prefs.getBoolean("bothered", false)) {
            if (AdHelper.shouldShowInterstitial(this, joel, inlineAd.loadDelay, inlineAd.showFactor, inlineAd.showCap)) {
                if (AdHelper.isAdReady(this)) {
                    AdHelper.showAdNow(this, inlineAd.delay, joel);
                }
            }
        }
    }

    /**
     * Resolves each name to a resource id of type aperture; getIdentifier returns zero for unknown
     * names, which are skipped, so list positions line up with the name arrays only when every
     * name resolves.
     */
    private void collectIds(Resources res, String pkg, int namesRes, int demoRes) {
        String[] names = res.getStringArray(namesRes);
        for (String name : names) {
            int id = res.getIdentifier(name, aperture, pkg);
            if (id != 0) primaryIds.add(id);
        }
        String[] demoNames = res.getStringArray(demoRes);
        for (String name : demoNames) {
            int id = res.getIdentifier(name, aperture, pkg);
            if (id != 0) secondaryIds.add(id);
        }
    }

    /**
     * Capacity 24 is only the initial size; the lists grow with the arrays.
     */
    private void initResourceIds() {
        secondaryIds = new ArrayList<>(24);
        primaryIds = new ArrayList<>(24);
        Resources res = this.getResources();
        String pkg = this.getApplication().getPackageName();
        collectIds(res, pkg, R.array.krishnakanta, R.array.demo);
    }

    /**
     * "making" restarts at zero in onCreate while "essex" is not reset there, so one counts this
     * launch and the other keeps accumulating; "continent" is copied from "weddings" before formed
     * is started.
     */
    public void recordWallpaperSet() {

        editor = prefs.edit();

        editor.putString("continent", prefs.getString("weddings", ""));
        editor.putLong("making", prefs.getLong("making", 0L) + 1L);
        editor.putLong("essex", prefs.getLong("essex", 0L) + 1L);

        editor.apply();
        prefs = getSharedPreferences("cosmetic", MODE_PRIVATE);
        Intent intent = new Intent(this, formed.class);
        startActivity(intent);
    }

    /**
     * Same pattern as recordWallpaperSet, with "granting" per launch and "mahijith" accumulating;
     * "continent" is built around resourceName, so this must run after saveImageToDownloads has
     * set it.
     */
    public void recordImageSaved() {
        editor = prefs.edit();
        editor.putString("continent", prefs.getString("twist", "") + prefs.getString("citing", "") + diluted + resourceName + overweight + namibia);
        editor.putLong("granting", prefs.getLong("granting", 0L) + 1L);
        editor.putLong("mahijith", prefs.getLong("mahijith", 0L) + 1L);
        editor.apply();
        prefs = getSharedPreferences("cosmetic", MODE_PRIVATE);
        Intent intent = new Intent(this, formed.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        // Each action uses the gallery's selected position, which indexes primaryIds.
        switch (view.getId()) {
            case R.id.inverted:
                setWallpaperFromRaw(gallery.getSelectedItemPosition());
                break;
            case R.id.batch:
                // Runtime permission is needed only from API 23; below that the install-time grant
                // applies.
                if (Build.VERSION.SDK_INT >= 23) {

                    if (hasStoragePermission()) {
                        if (saveImageToDownloads(gallery.getSelectedItemPosition()))
                            recordImageSaved();
                    } else {
                        // The requested action is remembered and replayed by
                        // onRequestPermissionsResult.
                        pendingAction = SAVE_ACTION;
                        requestStoragePermission();
                    }
                } else {
                    if (saveImageToDownloads(gallery.getSelectedItemPosition()))
                        recordImageSaved();
                }
                break;
            case R.id.cervical:
                if (Build.VERSION.SDK_INT >= 23) {

                    if (hasStoragePermission()) {
                        shareImage(gallery.getSelectedItemPosition());
                    } else {
                        pendingAction = SHARE_ACTION;
                        requestStoragePermission();
                    }
                } else {
                    shareImage(gallery.getSelectedItemPosition());
                }
                break;
        }
    }

    /**
     * Decodes the selected image, writes it as PNG into a subfolder of the cache directory, then
     * shares it through a FileProvider content URI with read permission granted to the receiver.
     */
    private void shareImage(int selectedItemPosition) {

        InputStream is = this.getResources().openRawResource(primaryIds.get(selectedItemPosition));
        Bitmap selectedResource = BitmapFactory.decodeStream(is);
        FileOutputStream out = null;

        try {
            is.close();
            File cacheDir = new File(getCacheDir(), paints);
            cacheDir.mkdirs();
            // The path is plain string concatenation onto the directory's path, so fragrances must
            // supply any separator; the URI below names the file as a child of the same directory,
            // and both must resolve to the same file.
            out = new FileOutputStream(cacheDir + fragrances + budget + overweight + decay);
            // PNG is lossless, so the quality argument maxRandom does not change the output.
            selectedResource.compress(Bitmap.CompressFormat.PNG, maxRandom, out);
            out.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        File mypath = new File(getCacheDir(), paints);
        // The authority must match a FileProvider declared for this package; getUriForFile throws
        // IllegalArgumentException if the file lies outside its configured paths.
        Uri imageUri = FileProvider.getUriForFile(
                joey.this,
                "com.FenvaNex.sparklywallpaper.glitterimage.glitter.background",
                new File(mypath, budget + overweight + decay));
        if (imageUri != null) {
            // Launch sharing dialog for image
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.setDataAndType(imageUri, getContentResolver().getType(imageUri));
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            startActivity(Intent.createChooser(shareIntent, motivated));
        }
    }

    @Override
    protected void onDestroy() {
        // releaseAds runs before super.onDestroy while the activity is still intact.
        AdHelper.releaseAds(this);
        super.onDestroy();
        // Cancels any decode still running so its result is not delivered to a destroyed activity.
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    /**
     * Each selection cancels the previous decode before starting a new one, so only the latest
     * selection's bitmap reaches the preview; no decode starts while paused is set.
     */
    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED) {
            loadTask.cancelDecode();
        }
        if (!paused) {
            loadTask = (ImageLoadTask) new ImageLoadTask(this).execute(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView parent) {
    }

    /**
     * The first resume follows onCreate and adds nothing; from the second on, the joel inline ad
     * is loaded again when the gates pass.
     */
    @Override
    protected void onResume() {
        super.onResume();
        prefs = getSharedPreferences("cosmetic", MODE_PRIVATE);
        resumeCount++;
        boolean countable1 = false;
        if (resumeCount > 1) {
            if (resumeCount == 2) {
                countable1 = true;
            }
            if (resumeCount > 2) {
                countable1 = true;
            }
            if (countable1) {
                // A null guided22 becomes an empty string for standpoint.
                if (current.guided22 == null) {
                    current.guided22 = "";
                }
                standpoint inlineAd = new standpoint(current.guided22);
                if (AdHelper.getShowCount(this, joel) < inlineAd.dailyShowCap && AdHelper.getClickCount(this, joel) < inlineAd.dailyClickCap && prefs.getLong("predicts", 0) < 1L && prefs.getBoolean("bothered", false)) {
                    if (AdHelper.isAdReady(this)) {
                        // When isAdReady holds, the inline ad is released and loaded again only if
                        // lastPlacementKey differs from joel.
                        if (!AdHelper.lastPlacementKey.equals(joel)) {
                            AdHelper.releaseAds(this);
                            AdHelper.setAdNetwork(inlineAd.network);
                            AdHelper.loadAdInline(inlineAd.adUnitId, this, joel);
                        }
                    } else {
                        // No ad is ready, so one is loaded for joel.
                        AdHelper.setAdNetwork(inlineAd.network);
                        AdHelper.loadAdInline(inlineAd.adUnitId, this, joel);
                    }

                }
            }
            if (!countable1) {
                finish();
            }
        }
    }

    /**
     * Only the first result is checked; a grant replays whichever action was pending, using the
     * current gallery selection.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[],
                                           int[] grantResults) {

        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (pendingAction == SAVE_ACTION) {
                if (saveImageToDownloads(gallery.getSelectedItemPosition()))
                    recordImageSaved();
            }
            if (pendingAction == SHARE_ACTION) {
                shareImage(gallery.getSelectedItemPosition());
            }

        }
    }

    /**
     * Forwards every activity result to AdHelper.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent i) {
        AdHelper.onResult(requestCode, resultCode, i);
    }

    /**
     * Returns true only when the bytes reach the Downloads file; the name is built from preference
     * strings around the image's krishnakanta name, and the resource is reopened by that name so
     * the saved bytes are the original file, not a re-encoded bitmap.
     */
    private boolean saveImageToDownloads(int selectedItemPosition) {

        InputStream is = this.getResources().openRawResource(primaryIds.get(selectedItemPosition));
        Bitmap bitmap = BitmapFactory.decodeStream(is);
        String[] files = this.getResources().getStringArray(R.array.krishnakanta);
        // files[position] and primaryIds.get(position) refer to the same image only when every
        // name in krishnakanta resolved in collectIds.
        resourceName = files[selectedItemPosition];
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String path = folder.getAbsolutePath() + fragrances + prefs.getString("citing", "") + diluted + resourceName + overweight + namibia;

        File file = new File(path);
        InputStream inputStream = getResources().openRawResource(getResources().getIdentifier(resourceName,
                aperture, getPackageName()));
        try {
            is.close();
            copyStream(inputStream, file);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies in 1 KB chunks until end of stream, closes the input in finally even when a write
     * fails, and registers the file with the media store only after a complete copy.
     */
    public void copyStream(InputStream input, File output) throws IOException {
        output.getParentFile().mkdirs();

        output.createNewFile();
        // An existing file with the same name is replaced.
        try (FileOutputStream destination = new FileOutputStream(output)) {
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = input.read(buffer)) > 0) {
                destination.write(buffer, 0, bytesRead);
            }
        } finally {
            input.close();
        }
        registerInMediaStore(output);
    }

    private void registerInMediaStore(File rawResFile) {
        ContentValues values = new ContentValues();
        values.put(diluted + episcopal, rawResFile.getAbsolutePath());
        values.put(ante, budget + "/*");
        values.put(enable, System.currentTimeMillis());
        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Creates the directory and any parents if absent; returns false only when mkdirs fails, and
     * true when the directory already exists.
     */
    public static boolean ensureDirectory(String dirPath) {
        boolean success = true;
        File directory = new File(dirPath);
        if (!directory.exists()) {
            if (!directory.mkdirs()) {
                success = false;
                Log.e(TAG, "jensen");
            }
        }

        return success;
    }

    /**
     * Only ConnectionResult.SUCCESS counts; services that are missing, outdated or disabled return
     * false and send onCreate to the cached-version path.
     */
    public boolean isPlayServicesAvailable(Context context) {
        GoogleApiAvailability apiAvailablity = GoogleApiAvailability.getInstance();
        return apiAvailablity.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Reads the raw resource, XOR-decodes it with a key built from two constant strings, and
     * stores each quoted key and value line as a preference string; the return value is the empty
     * string in every case.
     */
    private String loadPrefsFromRaw() {
        String empty = "";
        BufferedReader r = null;
        try {
            InputStream in = this.getResources().openRawResource(R.raw.faakhir);
            r = new BufferedReader(new InputStreamReader(in));
            char[] buf = new char[in.available()];
            r.read(buf);
            r.close();

            String content = new String(buf);
            String refer = "com.FenvaNex.sparklywallpaper.glitterimage.glitter.backgroundgoogle";
            String cross = "dnuorgkcab.rettilg.egamirettilg.repapllawylkraps.repapllaWrettilG.moc";
            // The key is the hex text produced by xorEncode, not raw bytes, so xorDecode XORs with
            // those hex characters.
            String cipherKey = xorEncode(refer, cross);
            content = xorDecode(content, cipherKey);

            editor = prefs.edit();
            String[] rules = content.split("\n");
            for (int i = 0; i < rules.length; i++) {
                // Example: the line "k":"v" splits on quotes into "", k, :, v, so parts[1] is the
                // key and parts[3] the value; lines with fewer than four parts are skipped.
                String[] parts = rules[i].split("\"");
                if (parts.length > 3) {

                    String key = parts[1];
                    String val = parts[3];

                    editor.putString(key, val);
                }
            }
            // All pairs go out in one apply.
            editor.apply();
            prefs = getSharedPreferences("cosmetic", MODE_PRIVATE);
        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (r != null) {
                try {
                    r.close();
                } catch (IOException e) {

                    Log.e("ContentValues", e.getMessage());
                }
            }
        }
        return empty;

    }

    /**
     * The id lists must be filled before the adapter is set, because getCount reads secondaryIds.
     */
    private void setupViews() {
        scrollCount = 0;
        setContentView(R.layout.arin);
        initResourceIds();

        setContentView(R.layout.arin);
        gallery = findViewById(R.id.trilochan);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // With callbacks off during a fling, onItemSelected fires once the gallery settles, so a
        // fling starts one decode instead of one per item passed.
        gallery.setCallbackDuringFling(false);

        // Set wallpaper, save and share buttons
        findViewById(R.id.inverted).setOnClickListener(this);
        findViewById(R.id.batch).setOnClickListener(this);
        findViewById(R.id.cervical).setOnClickListener(this);
        previewImage = findViewById(R.id.oorjit);
    }

    /**
     * Reverses xorEncode: each pair of hex digits in a becomes one char XORed with the key char at
     * the same index, and the key doubles until it covers a.length()/2 chars. Example: "4142" with
     * key "  " (0x20) gives 0x61 and 0x62, so "ab". The input must have even length and only hex
     * digits, or substring or parseInt throws.
     */
    private static String xorDecode(String a, String b) {
        StringBuilder sb = new StringBuilder();
        while (b.length() < a.length() / 2) {
            b = b + b;
        }
        for (int i = 0; i < a.length(); i += 2) {
            int c = Integer.parseInt(a.substring(i, i + 2), 16);
            sb.append(Character.toString((char) (c ^ b.charAt(i / 2))));
        }
        return sb.toString();
    }

    /**
     * Each char of orig is XORed with the key char at the same index and written as lowercase hex
     * padded to two digits, the key doubling until it covers orig. Example: 'a' (0x61) with ' '
     * (0x20) gives 0x41, so "41"; 'a' with 'b' gives 0x03, padded to "03". Results above 0xff take
     * more than two digits, which xorDecode's fixed pairs cannot read back.
     */
    private static String xorEncode(String orig, String keyS) {
        String str = "";
        while (keyS.length() < orig.length()) {
            keyS += keyS;
        }
        for (int i = 0; i < orig.length(); i++) {
            Integer origInt = (int) orig.charAt(i);
            Integer keyInt = (int) keyS.charAt(i);
            Integer encodeInt = origInt ^ keyInt;

            String hexStr = Integer.toHexString(encodeInt);
            if (hexStr.length() < 2) hexStr = "0" + hexStr;
            if (i == 0) str = hexStr;
            else {
                str += hexStr;
            }
        }
        return str;
    }

    /**
     * Looks only at the active network; a null network or one not connected counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Thumbnails come from secondaryIds, while the number of views built drives the
     * scroll-triggered ads.
     */
    private class ImageAdapter extends BaseAdapter {
        joey activity;
        private LayoutInflater inflater;

        ImageAdapter(joey activity) {
            this.activity = activity;
            inflater = activity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return activity.secondaryIds.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every view built counts as scrolling progress, recycled ones included.
            scrollCount++;
            Gson gson = new Gson();

            // The config is parsed again on each call, so a config cached by fetchRemoteConfig
            // takes effect without rebuilding the adapter.
            current = gson.fromJson(prefs.getString("lesson", ""), executable.class);
            if (current != null) {
                if (adsShown == 0) {
                    // Example: with retailing 10 the first check fires on the 16th view, since 16
                    // - 5 > 10; with boing 8, each later check fires on the 9th view after a
                    // reset.
                    if ((activity.scrollCount - 5) > current.retailing) {
                        activity.maybeShowAd();
                        activity.scrollCount = 0;
                        adsShown++;
                    }
                } else {
                    if (activity.scrollCount > current.boing) {
                        activity.maybeShowAd();
                        activity.scrollCount = 0;
                        adsShown++;
                    }
                }
            }
            ImageView imageView;
            // Reuses convertView when the gallery passes one back; otherwise inflates espanol,
            // whose root must be an ImageView.
            if (convertView == null) {
                imageView = (ImageView) inflater.inflate(
                        R.layout.espanol, parent, false);
            } else {
                imageView = (ImageView) convertView;
            }
            int srcRes = activity.secondaryIds.get(position);
            imageView.setImageResource(srcRes);
            Drawable d = imageView.getDrawable();
            if (d != null) {
                d.setDither(true);
            } else {
                Log.e("devices", String.format(
                        "dusk",
                        srcRes, position));
            }
            return imageView;
        }
    }

    /**
     * Decodes the full-size image for a gallery position on a background thread and shows it in
     * the preview, recycling whichever bitmap it replaces or discards.
     */
    class ImageLoadTask extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options options;
        joey activity;

        ImageLoadTask(joey activity) {
            this.activity = activity;
            options = new BitmapFactory.Options();
            // ARGB_8888 uses four bytes per pixel; an OutOfMemoryError in doInBackground becomes a
            // null result.
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * Asks BitmapFactory to abandon the decode through the shared options, then cancels the
         * task and interrupts its thread if it is running.
         */
        void cancelDecode() {
            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... args) {
            if (isCancelled()) {
                return null;
            }
            try {
                return BitmapFactory.decodeResource(
                        activity.getResources(),
                        activity.primaryIds.get(args[0]),
                        options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // A null result, from cancellation or an OutOfMemoryError, leaves the current preview
            // unchanged.
            if (result == null) {
                return;
            }
            // Only a result whose decode was not cancelled replaces the preview; any other is
            // recycled so its memory is freed.
            if (!isCancelled() && !options.mCancel) {
                // The previous bitmap is recycled right before the view switches to the new one,
                // within the same main-thread call.
                if (activity.currentBitmap != null) {
                    activity.currentBitmap.recycle();
                }
                ImageView iv = activity.previewImage;
                iv.setImageBitmap(result);
                activity.currentBitmap = result;
                Drawable d = iv.getDrawable();
                d.setFilterBitmap(true);
                d.setDither(true);
                iv.postInvalidate();
                // Clearing loadTask tells onItemSelected and onDestroy that nothing is left to
                // cancel.
                activity.loadTask = null;
            } else {
                result.recycle();
            }
        }
    }
}
