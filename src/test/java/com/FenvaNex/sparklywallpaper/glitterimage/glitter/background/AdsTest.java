/*
 * Drives the launcher activity joey, the delay screen beginning and the done screen formed to
 * check the ad rules AdHelper applies from a settings record cached as JSON under "lesson" in the
 * "cosmetic" preferences. Each test writes a record with record and launch, idles the main looper
 * so posted loads and callbacks run, and then reads show and click counts back from AdHelper.
 * Placement names, states and texts are never written literally: pref reads them from preferences
 * by key. AdHelper keeps static state inside one JVM, so newProcess wipes it before each test.
 */
package com.FenvaNex.sparklywallpaper.glitterimage.glitter.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.TextView;

import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The same "cosmetic" file the tests write settings into and read names, counts and states
     * back from.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = context.getSharedPreferences("cosmetic", 0);

    /** Each test is a new process: AdHelper's static state starts empty. */
    @Before
    public void newProcess() throws Exception {
        // getDeclaredFields includes private ones, so setAccessible must come before set. int
        // statics become 0, boolean statics false and every other static null, so an ad or
        // placement name left by an earlier test cannot leak into the next.
        for (Field f : AdHelper.class.getDeclaredFields()) {
            if (!Modifier.isStatic(f.getModifiers())) continue;
            f.setAccessible(true);
            f.set(null, f.getType() == int.class ? (Object) 0 : f.getType() == boolean.class ? (Object) false : null);
        }
    }

    /**
     * Runs the tasks queued on the main looper that are due now, where posted ad loads report
     * back; many asserts hold only after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * guided21 and guided22 are rule strings in the eight-part comma format standpoint parses: in
     * "admob,u21,5,5,0,1,1000,500" the last part is a 500 ms delay. An empty string splits into
     * one part, not eight, so that placement gets an empty rule. yagna, newbie and boing are fixed
     * here.
     */
    private static executable record(String guided21, String guided22, long retailing) {
        executable r = new executable();
        r.yagna = 1000;
        r.newbie = "none";
        r.retailing = retailing;
        r.boing = 1;
        r.guided21 = guided21;
        r.guided22 = guided22;
        return r;
    }

    /**
     * apply updates the in-memory preferences at once, so setup already sees the record and
     * version 1000 under "withdraw". setup creates, starts and resumes joey, and idle then lets
     * the posted loads finish.
     */
    private ActivityController<joey> launch(executable r) {
        prefs.edit().putString("lesson", new Gson().toJson(r)).putLong("withdraw", 1000).apply();
        ActivityController<joey> c = Robolectric.buildActivity(joey.class).setup();
        idle();
        return c;
    }

    private String pref(String key) {
        return prefs.getString(key, "");
    }

    /**
     * Looks up the placement name stored under placementKey, then asks AdHelper for that
     * placement's show count.
     */
    private long shows(Activity a, String placementKey) {
        return AdHelper.getShowCount(a, pref(placementKey));
    }

    /**
     * getNextStartedActivityForResult gives null when nothing was started for result, and the next
     * line then throws. The returned intent lets a test answer the delay screen with
     * receiveResult.
     */
    private static Intent delayScreen(Activity a, long ms) {
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(beginning.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(ms, started.intent.getLongExtra("baldwin", 0));
        return started.intent;
    }

    @Test
    public void launchLoadsBothAdsAndShowsTheFirstAfterTheDelayScreen() {
        // Both rules load at launch; rule 21 asks for a 500 ms delay screen and rule 22 for none.
        joey app = launch(record("admob,u21,5,5,0,1,1000,500", "admob,u22,5,5,0,1,1000,0", 100)).get();

        assertEquals(1L, shows(app, "pricing"));
        assertEquals(1L, shows(app, "therefore"));
        assertTrue(AdHelper.isAdReady(app));
        Intent delay = delayScreen(app, 500);
        // Until the delay screen answers, "styled" holds the value stored under "tesco"; RESULT_OK
        // must move it to the one under "darfur".
        assertEquals(pref("tesco"), pref("styled"));
        shadowOf(app).receiveResult(delay, Activity.RESULT_OK, new Intent());
        assertEquals(pref("darfur"), pref("styled"));
    }

    @Test
    public void debugRecordTurnsOnToastsAndLoadsNoAd() {
        // This launch with empty rules comes first, so pref("lawful") below is read after the app
        // has started once.
        launch(record("", "", 100));
        executable debug = record("admob,u21,5,5,0,1,1000,0", "admob,u22,5,5,0,1,1000,0", 100);
        // Copying that value into newbie is what the test expects to switch "batter" on and keep
        // both placements from loading or showing.
        debug.newbie = pref("lawful");
        joey app = launch(debug).get();

        assertTrue(prefs.getBoolean("batter", false));
        assertEquals(0L, shows(app, "pricing"));
        assertFalse(AdHelper.isAdReady(app));
    }

    @Test
    public void browsingShowsInlineAdAfterEnoughViewsAndResumeReloadsIt() {
        // Only rule 22 is set, with a 300 ms delay, and retailing is 0.
        ActivityController<joey> controller = launch(record("", "admob,u22,5,5,0,1,1000,300", 0));
        joey app = controller.get();
        Gallery gallery = app.findViewById(R.id.trilochan);
        gallery.setSelection(1);
        idle();
        gallery.setSelection(2);
        idle();
        // Two selection changes count no show of "joel"; the third must show the ad and open its
        // 300 ms delay screen.
        assertEquals(0L, shows(app, "joel"));
        gallery.setSelection(0);
        idle();

        assertEquals(1L, shows(app, "joel"));
        assertEquals(1L, shows(app, "therefore"));
        shadowOf(app).receiveResult(delayScreen(app, 300), Activity.RESULT_OK, new Intent());
        assertEquals(pref("darfur"), pref("styled"));
        // The shown ad is used up; pausing and resuming joey must load a fresh one.
        assertFalse(AdHelper.isAdReady(app));
        controller.pause().resume();
        idle();
        assertTrue(AdHelper.isAdReady(app));
    }

    @Test
    public void delayScreenShowsReasonAndClosesWithResultOk() {
        // The screen is built directly, not from joey; the "reason" text is expected in the first
        // child of the content view's first child.
        Intent intent = new Intent(context, beginning.class).putExtra("baldwin", 300L).putExtra("reason", "wait");
        beginning screen = Robolectric.buildActivity(beginning.class, intent).setup().get();
        TextView text = (TextView) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals("wait", text.getText().toString());
        // idle runs only tasks due now, so the 300 ms timer has not fired yet; idleFor moves the
        // clock past it.
        idle();
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Without a "baldwin" extra the screen must still be open ten seconds later.
        beginning plain = Robolectric.buildActivity(beginning.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(plain.isFinishing());
    }

    @Test
    public void dailyCapsAndFrequencyRuleStopAds() {
        // The first rule caps daily shows at 1, so a second launch adds none and the count stays
        // 1. The third rule allows 5 shows but 0 clicks, and the count still stays at 1.
        joey app = launch(record("admob,u21,1,5,0,1,1000,0", "", 100)).get();
        assertEquals(1L, shows(app, "pricing"));
        app = launch(record("admob,u21,1,5,0,1,1000,0", "", 100)).get();
        assertEquals(1L, shows(app, "pricing"));
        app = launch(record("admob,u21,5,0,0,1,1000,0", "", 100)).get();
        assertEquals(1L, shows(app, "pricing"));

        boolean[] answers = new boolean[6];
        // With 2 and 3 under the name "rule", the expected answers repeat every third call,
        // starting with the third: false, false, true, false, false, true.
        for (int i = 0; i < 6; i++) answers[i] = AdHelper.shouldShowInterstitial(app, "rule", 2L, 3L, 1000L);
        assertEquals("[false, false, true, false, false, true]", java.util.Arrays.toString(answers));
        // Once "patrickrule" holds 5, the call with 0, 1 and 5 must refuse each time.
        prefs.edit().putLong("patrickrule", 5).apply();
        for (int i = 0; i < 3; i++) assertFalse(AdHelper.shouldShowInterstitial(app, "rule", 0L, 1L, 5L));
    }

    @Test
    public void eachNetworkLoadsShowsAndCountsClicks() throws Exception {
        // The "audience" load posts its result to the main looper, so the ad is ready after
        // launch's idle. showAdNow uses it up and counts one show of "joel".
        joey app = launch(record("", "audience,fb22,5,5,0,1,1000,0", 100)).get();
        assertTrue(AdHelper.isAdReady(app));
        AdHelper.showAdNow(app, 0, pref("joel"));
        assertFalse(AdHelper.isAdReady(app));
        assertEquals(1L, shows(app, "joel"));

        // With a "unity" rule, launch alone is expected to count one click each for "pricing" and
        // "therefore".
        app = launch(record("unity,game#video,5,5,0,1,1000,0", "", 100)).get();
        assertEquals(1L, AdHelper.getClickCount(app, pref("pricing")));
        assertEquals(1L, AdHelper.getClickCount(app, pref("therefore")));

        app = launch(record("", "admob,u22,5,5,0,1,1000,0", 100)).get();
        // The AdMob interstitial's listener is private, so reflection fetches it to fire
        // onAdLeftApplication. That counts a "joel" click and raises "therefore" from the 1 left
        // by the unity launch to 2.
        Field listener = com.google.android.gms.ads.InterstitialAd.class.getDeclaredField("listener");
        listener.setAccessible(true);
        ((com.google.android.gms.ads.AdListener) listener.get(AdHelper.adMobInterstitial)).onAdLeftApplication();
        assertEquals(1L, AdHelper.getClickCount(app, pref("joel")));
        assertEquals(2L, AdHelper.getClickCount(app, pref("therefore")));

        // With the network set to the value under "count", loading an unknown placement shows no
        // toast while "batter" is off. Once it is on, the toast text must equal the value under
        // "hinges".
        AdHelper.setAdNetwork(pref("count"));
        AdHelper.loadAdForResult("no-placement", app, 0L, pref("pricing"));
        assertNull(ShadowToast.getLatestToast());
        prefs.edit().putBoolean("batter", true).apply();
        AdHelper.loadAdForResult("no-placement", app, 0L, pref("pricing"));
        assertEquals(pref("hinges"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unityDeferredAdShowsWhenReadinessIsCheckedWhileItLoads() {
        joey app = launch(record("", "unity,game#inline,5,5,0,1,1000,0", 100)).get();
        // Readiness is checked before idle, while the load is still pending, and must already
        // answer true. The posted work then counts one click on "pricing".
        AdHelper.loadAdForResult("game#deferred", app, 0L, pref("pricing"));
        assertTrue(AdHelper.isAdReady(app));
        idle();
        assertEquals(1L, AdHelper.getClickCount(app, pref("pricing")));
    }

    /** The done screen, after a launch with the packaged defaults whose guided32 is set. */
    private ActivityController<formed> doneScreen(String guided32) {
        // Gson gives null for an empty string, so the caller must have launched joey once to fill
        // "lesson". Only guided32 is replaced before formed is created.
        executable defaults = new Gson().fromJson(pref("lesson"), executable.class);
        defaults.guided32 = guided32;
        prefs.edit().putString("lesson", new Gson().toJson(defaults)).apply();
        ActivityController<formed> controller = Robolectric.buildActivity(formed.class).setup();
        idle();
        return controller;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void doneScreenAfterSetShowsItsTextsAndRatingRule() {
        joey app = Robolectric.buildActivity(joey.class).setup().get();
        // Clicking "inverted" must start formed; that started intent builds the done screen, whose
        // three texts come from "socialist", "weddings" and "adripathi".
        app.findViewById(R.id.inverted).performClick();
        formed done = Robolectric.buildActivity(formed.class, shadowOf(app).getNextStartedActivity()).setup().get();

        assertEquals(pref("socialist"), text(done, R.id.rome));
        assertEquals(pref("weddings"), text(done, R.id.realty));
        assertEquals(pref("adripathi"), text(done, R.id.apparel));
        assertEquals(View.VISIBLE, done.findViewById(R.id.reflective).getVisibility());
        assertEquals(View.VISIBLE, done.findViewById(R.id.lava).getVisibility());

        // With "making" at 4, "lava" hides and "campaign" becomes 1. "predicts" at 1 swaps the
        // "apparel" text for the one under "cpan" and hides "reflective".
        prefs.edit().putLong("making", 4).apply();
        done = doneScreen("").get();
        assertEquals(View.GONE, done.findViewById(R.id.lava).getVisibility());
        assertEquals(1L, prefs.getLong("campaign", 0));

        prefs.edit().putLong("predicts", 1).apply();
        done = doneScreen("").get();
        assertEquals(pref("cpan"), text(done, R.id.apparel));
        assertEquals(View.GONE, done.findViewById(R.id.reflective).getVisibility());
    }

    @Test
    public void installButtonOpensStorePageThenPromotedLinkThenGallery() {
        joey app = Robolectric.buildActivity(joey.class).setup().get();
        String store = pref("spacious");
        // A fake store activity is registered for the VIEW intent on the "horsepower" prefix plus
        // the package name, so the first "membranes" click resolves to it and sets "predicts" to
        // 1.
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.name = "StorePage";
        storeApp.activityInfo.packageName = store;
        storeApp.activityInfo.applicationInfo = new ApplicationInfo();
        storeApp.activityInfo.applicationInfo.packageName = store;
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(pref("horsepower") + app.getPackageName())), storeApp);

        formed done = doneScreen("").get();
        done.findViewById(R.id.membranes).performClick();
        assertEquals(store, shadowOf(done).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(1L, prefs.getLong("predicts", 0));

        // The second click opens the "awaiting" plus "bidders" link and sets "styled" to the
        // "wire" value; with "making" at 1, a fresh done screen goes back to joey instead.
        done.findViewById(R.id.membranes).performClick();
        Intent link = shadowOf(done).getNextStartedActivity();
        assertEquals(Uri.parse(pref("awaiting") + pref("bidders")), link.getData());
        assertEquals(pref("wire"), pref("styled"));

        prefs.edit().putLong("making", 1).apply();
        done = doneScreen("").get();
        done.findViewById(R.id.membranes).performClick();
        assertEquals(joey.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void howToButtonShowsReadyAdElseCloses() {
        // joey is launched only so the cached record exists. With a guided32 rule, "lava" shows
        // the ready ad, counts a "follow" show and keeps the screen open; with an empty rule,
        // "lava" and "journalism" both close it.
        Robolectric.buildActivity(joey.class).setup();
        formed done = doneScreen("admob,u32,5,5,0,1,1000,0").get();
        done.findViewById(R.id.lava).performClick();
        assertEquals(1L, shows(done, "follow"));
        assertEquals(pref("darfur"), pref("styled"));
        assertFalse(done.isFinishing());

        done = doneScreen("").get();
        done.findViewById(R.id.lava).performClick();
        assertTrue(done.isFinishing());
        done = doneScreen("").get();
        done.findViewById(R.id.journalism).performClick();
        assertTrue(done.isFinishing());
    }

    /**
     * Uses an admob rule with an empty unit id, then sets "styled" and placementName just before
     * pause and resume. It returns whether formed stays open, and when it does, asserts that a new
     * interstitial object replaced the old one.
     */
    private boolean keptOnReturn(String styled, String placement) {
        ActivityController<formed> controller = doneScreen("admob,,5,5,0,1,1000,0");
        Object ad = AdHelper.adMobInterstitial;
        prefs.edit().putString("styled", styled).apply();
        AdHelper.placementName = placement;
        controller.pause().resume();
        if (!controller.get().isFinishing()) assertTrue(ad != AdHelper.adMobInterstitial);
        return !controller.get().isFinishing();
    }

    @Test
    public void doneScreenOnReturnStaysAndReloadsOrCloses() {
        Robolectric.buildActivity(joey.class).setup();
        // The screen stays for the "soaring" and "tesco" states and for "darfur" after "sheep". It
        // closes for "darfur" after "follow" and for "wire".
        assertTrue(keptOnReturn(pref("soaring"), ""));
        assertTrue(keptOnReturn(pref("tesco"), ""));
        assertTrue(keptOnReturn(pref("darfur"), pref("sheep")));
        assertFalse(keptOnReturn(pref("darfur"), pref("follow")));
        assertFalse(keptOnReturn(pref("wire"), ""));
    }
}
