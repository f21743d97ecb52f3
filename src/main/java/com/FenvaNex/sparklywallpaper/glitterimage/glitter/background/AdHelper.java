/*
 * Loads and shows interstitial ads from one of three SDKs: Google Mobile Ads, the com.facebook.ads
 * library or Unity Ads. The SDK is picked by comparing the lowercased adNetwork string with
 * network names that init reads from the "cosmetic" SharedPreferences. loadAdForResult fills the
 * deferred ad objects and shows each one itself once it has loaded. loadAdInline fills the inline
 * objects, which showAdNow later displays through showPendingAd. The shownAfterResult flag tells
 * showPendingAd which set to use, and onResult calls showPendingAd when the delay activity
 * returns. All state is static, so init and setAdNetwork must run before any load, and show and
 * click counts are stored as per-day counters in the same preferences.
 */
package com.FenvaNex.sparklywallpaper.glitterimage.glitter.background;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

public class AdHelper {
	/**
	 * Lowercased network name that every dispatch compares against adMobNetwork, fbNetwork and
	 * unityNetwork, in that order; until setAdNetwork runs it is null and each equals call throws.
	 */
	private static String adNetwork;
	/**
	 * Game id and placement parsed from the "gameId#placement" unit id in loadAdForResult; the Alt
	 * pair below is filled the same way by loadAdInline.
	 */
	public static String unityGameId = "";
	public static String unityGameIdAlt = "";
	public static String unityPlacement = "";
	public static String unityPlacementAlt = "";
	/**
	 * Activity passed to showAdNow; its local class name must match currentActivity's or nothing
	 * is shown.
	 */
	private static Activity resultActivity;
	/**
	 * Activity of the most recent load call; it is used to show Unity ads, to launch the delay
	 * screen in prepareDeferredAd and to reopen prefs after a click is counted.
	 */
	private static Activity currentActivity;
	/**
	 * Set to "-" in init and stripped from java.sql.Date.toString(), so the yyyy-mm-dd date
	 * becomes an eight-digit day string in counter keys; before init it is null and String.replace
	 * throws.
	 */
	private static String dateSeparator;
	/**
	 * Inline AdMob ad filled by loadAdInline and shown by showPendingAd when shownAfterResult is
	 * false.
	 */
	public static com.google.android.gms.ads.InterstitialAd adMobInterstitial;
	/**
	 * Deferred AdMob ad filled by loadAdForResult; its load callback calls prepareDeferredAd.
	 */
	private static com.google.android.gms.ads.InterstitialAd adMobInterstitialDeferred;
	private static InterstitialAd fbInterstitial;
	private static InterstitialAd fbInterstitialDeferred;
	private static AdRequest adRequest;
	public static String adKey;
	public static String adKeyAlt;
	private static Context appContext;
	private static Context toastContext;
	private static String unityNetwork;
	private static String adMobNetwork;
	private static String fbNetwork;
	private static String earningFallback;
	private static String errorSuffix;
	private static String emptyString;
	/**
	 * Number of load calls since init; isAdReady reports false while it is zero.
	 */
	private static int loadCount;
	/**
	 * Request code used for startActivityForResult and checked again in onResult; parsed from the
	 * "earning" preference in init.
	 */
	private static int resultRequestCode;
	/**
	 * True after prepareDeferredAd and false after showAdNow; it makes showPendingAd show the
	 * deferred ad rather than the inline one.
	 */
	private static boolean shownAfterResult;
	public static String placementName;
	private static SharedPreferences prefs;
	public static String lastPlacementKey;


	public static void setAdNetwork(String ad_network) {
		// Throws a NullPointerException on null input, so callers must pass a non-null name.
		adNetwork = ad_network.toLowerCase();
	}

	public static void init(Activity a) {
		// fbNetwork is never null after the first run, because getString falls back to an empty
		// string, so later calls leave the cached values unchanged.
		if (fbNetwork == null)

		{
			prefs = a.getSharedPreferences("cosmetic", Context.MODE_PRIVATE);
			loadCount = 0;
			emptyString = "";
			errorSuffix = prefs.getString("badal", emptyString);
			earningFallback = prefs.getString("pledge", emptyString);
			fbNetwork = prefs.getString("tourists", emptyString);
			adMobNetwork = prefs.getString("thereto", emptyString);
			unityNetwork= prefs.getString("count", emptyString);
			// Throws NumberFormatException if neither "earning" nor the "pledge" fallback holds an
			// integer, and then the remaining fields stay unset.
			resultRequestCode = Integer.parseInt(prefs.getString("earning", earningFallback));
			dateSeparator = "-";
		}

	}

	/**
	 * The request code must equal the one passed to startActivityForResult in showAdNow or
	 * prepareDeferredAd, or the pending ad is never shown.
	 */
	static void onResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == resultRequestCode && resultCode == Activity.RESULT_OK)
			showPendingAd();
	}

	static void showPendingAd() {
		try {
			// The "darfur" value is copied into "styled" just before each show call below,
			// whichever network is picked.
			String trackingStyle = prefs.getString("darfur", emptyString);
			// Only the branch for the active network runs; if no name matches and the "batter"
			// flag is set, the "hinges" string is shown as a toast.
			if (adNetwork.equals(adMobNetwork)) {
				if (shownAfterResult) {
					if (adMobInterstitialDeferred != null) {
						prefs.edit().putString("styled", trackingStyle).apply();
						adMobInterstitialDeferred.show();
					}
				} else if (adMobInterstitial != null) {
					prefs.edit().putString("styled", trackingStyle).apply();
					adMobInterstitial.show();
				}
			} else if (adNetwork.equals(fbNetwork)) {
				if (shownAfterResult) {
					if (fbInterstitialDeferred != null) {
						prefs.edit().putString("styled", trackingStyle).apply();
						fbInterstitialDeferred.show();
					}
				} else if (fbInterstitial != null) {
					prefs.edit().putString("styled", trackingStyle).apply();
					fbInterstitial.show();
				}
			} else if (adNetwork.equals(unityNetwork)){

				// Unity picks the placement by the same flag: unityPlacement comes from
				// loadAdForResult and unityPlacementAlt from loadAdInline.
				if (shownAfterResult) {
					prefs.edit().putString("styled", trackingStyle).apply();
					UnityAds.show(currentActivity, unityPlacement);
				} else {
					prefs.edit().putString("styled", trackingStyle).apply();
					UnityAds.show(currentActivity, unityPlacementAlt);
				}
			}else if (prefs.getBoolean("batter", false))
				Toast.makeText(appContext, prefs.getString("hinges", emptyString), Toast.LENGTH_LONG).show();
		} catch (Exception e) {
			// Any failure, including a null adNetwork or prefs before setup, ends here, so a show
			// attempt never throws to the caller.
			Log.e("enemy", e.getMessage());
			if (prefs.getBoolean("batter", false))
				Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}


	/**
	 * adDelay is later unboxed for prepareDeferredAd, so a null value throws inside
	 * the load callback, not here.
	 */
	public static void loadAdForResult(String adUnitId, final Activity a, final Long adDelay, final String adkey) {
		// prefs is reopened from the given activity on every call, so later listener code reads
		// the store of the most recent caller.
		prefs = a.getSharedPreferences("cosmetic", Context.MODE_PRIVATE);
		try {
			currentActivity = a;
			toastContext = a;
			adKey = adkey;
			lastPlacementKey = adkey;
			// Counts every load attempt, including attempts that later fail in their callbacks;
			// isAdReady only checks that the count is non-zero.
			loadCount++;

			if (adNetwork.equals(adMobNetwork)) {

				adMobInterstitialDeferred = new com.google.android.gms.ads.InterstitialAd(a);
				adMobInterstitialDeferred.setAdUnitId(adUnitId);
				adRequest = new AdRequest.Builder().build();
				adMobInterstitialDeferred.setAdListener(new AdListener() {
					public void onAdClosed() {

					}


					public void onAdFailedToLoad(int error) {
						System.out.println(error + errorSuffix);
						if (prefs.getBoolean("batter", false))
							Toast.makeText(toastContext, error + errorSuffix, Toast.LENGTH_LONG).show();
					}

					// A click is counted when the ad sends the user out of the app: today's
					// counter for this placement and today's total counter keyed by the
					// "therefore" suffix each go up by one, in a single apply.
					public void onAdLeftApplication() {
										SharedPreferences.Editor editor = prefs.edit();
					Date now = new Date(System.currentTimeMillis());
					// adKey is read when the callback runs, not captured at load time, so a later
					// loadAdForResult call changes which placement this click is counted under.
					String key = "conclusion" + now.toString().replace(dateSeparator, emptyString) + adKey;
					long interactionsPerPlacementToday = prefs.getLong(key, 0);
					editor.putLong(key, interactionsPerPlacementToday + 1);
					key = "conclusion" + now.toString().replace(dateSeparator, emptyString) + prefs.getString("therefore", emptyString);
					long totalInteractionsToday = prefs.getLong(key, 0);
					editor.putLong(key, totalInteractionsToday + 1);
					editor.apply();
					prefs = currentActivity.getSharedPreferences("cosmetic", Context.MODE_PRIVATE);
					}

					// Once loaded, the ad goes through prepareDeferredAd, which counts the show
					// and then either launches the delay screen or shows it at once.
					public void onAdLoaded() {
						if (adMobInterstitialDeferred != null)
							prepareDeferredAd(currentActivity, adDelay, adkey);
					}

					public void onAdOpened() {
					}
				});
				adMobInterstitialDeferred.loadAd(adRequest);
			} else {
											if (adNetwork.equals(fbNetwork)) {
					fbInterstitialDeferred = new InterstitialAd(a, adUnitId);
					fbInterstitialDeferred.setAdListener(new InterstitialAdListener() {
						public void onInterstitialDisplayed(Ad ad) {

						}


						@Override
						public void onInterstitialDismissed(Ad ad) {

						}


						public void onError(Ad ad, AdError error) {
							System.out.println(error.getErrorMessage());
							if (prefs.getBoolean("batter", false))
								Toast.makeText(toastContext, error.getErrorMessage(), Toast.LENGTH_LONG).show();
						}

						// Unlike the AdMob path, a loaded deferred Facebook ad is shown at once,
						// without prepareDeferredAd, so no show is counted for it.
						public void onAdLoaded(Ad ad) {
							if (fbInterstitialDeferred != null)
								fbInterstitialDeferred.show();
						}

						@Override
						public void onAdClicked(Ad ad) {
							SharedPreferences.Editor editor = prefs.edit();
							Date now = new Date(System.currentTimeMillis());
							String key = "conclusion" + now.toString().replace(dateSeparator, emptyString) + adKey;
							long interactionsPerPlacementToday = prefs.getLong(key, 0);
							editor.putLong(key, interactionsPerPlacementToday + 1);
							key = "conclusion" + now.toString().replace(dateSeparator, emptyString) + prefs.getString("therefore", emptyString);
							long totalInteractionsToday = prefs.getLong(key, 0);
							editor.putLong(key, totalInteractionsToday + 1);
							editor.apply();
							prefs = currentActivity.getSharedPreferences("cosmetic", Context.MODE_PRIVATE);
						}

						@Override
						public void onLoggingImpression(Ad ad) {

						}
					});
					fbInterstitialDeferred.loadAd();
				}
				else if (adNetwork.equals(unityNetwork)){

					// The unit id must have exactly one '#': "abc#video" gives game id "abc" and
					// placement "video", while "abc" or "a#b#c" leaves both empty and only toasts.
					final String[] unityIds = adUnitId.split("#");
					unityGameId = "";
					unityPlacement = "";
					if (unityIds.length == 2) {
						unityGameId = unityIds[0];
						unityPlacement = unityIds[1];
						// If the placement is already ready, initialize is skipped and nothing is
						// shown from here, because only onUnityAdsReady below calls show.
						if (!UnityAds.isReady(unityPlacement))
							UnityAds.initialize(currentActivity, unityGameId, new IUnityAdsListener() {
								@Override
								public void onUnityAdsReady(final String placementId) {
									if (placementId.equals(unityPlacement)) {
										UnityAds.show(currentActivity, unityPlacement);
									}
								}

								@Override
								public void onUnityAdsStart(final String placementId) {
								}

								@Override
								public void onUnityAdsFinish(final String placementId, UnityAds.FinishState reason) {
									// COMPLETED and ERROR both add one to today's click counters;
									// SKIPPED leaves them unchanged.
									if (reason == UnityAds.FinishState.COMPLETED) {
										//Clicked
										SharedPreferences.Editor editor = prefs.edit();
										Date now = new Date(System.currentTimeMillis());
										String key = "conclusion" + now.toString().replace(dateSeparator, emptyString) + adKey;
										long interactionsPerPlacementToday = prefs.getLong(key, 0);
										editor.putLong(key, interactionsPerPlacementToday + 1);
										key = "conclusion" + now.toString().replace(dateSeparator, emptyString) + prefs.getString("therefore", emptyString);
										long totalInteractionsToday = prefs.getLong(key, 0);
										editor.putLong(key, totalInteractionsToday + 1);
										editor.apply();
										prefs = currentActivity.getSharedPreferences("cosmetic", Context.MODE_PRIVATE);

									} else if (reason == UnityAds.FinishState.SKIPPED) {
										//Ignore


									} else {
										if (reason == UnityAds.FinishState.ERROR) {
											//Tracking Click Events

											SharedPreferences.Editor editor = prefs.edit();
											Date now = new Date(System.currentTimeMillis());
											String key = "conclusion" + now.toString().replace(dateSeparator, emptyString) + adKey;
											long interactionsPerPlacementToday = prefs.getLong(key, 0);
											editor.putLong(key, interactionsPerPlacementToday + 1);
											key = "conclusion" + now.toString().replace(dateSeparator, emptyString) + prefs.getString("therefore", emptyString);
											long totalInteractionsToday = prefs.getLong(key, 0);
											editor.putLong(key, totalInteractionsToday + 1);
											editor.apply();
											prefs = currentActivity.getSharedPreferences("cosmetic", Context.MODE_PRIVATE);
										}
									}

								}

								@Override
								public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
									System.out.println(message);
									if (prefs.getBoolean("batter", false))
										Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
								}
							}, prefs.getBoolean("batter", false));
					} else if (prefs.getBoolean("batter", false)) {
						Toast.makeText(toastContext, prefs.getString("hinges", emptyString), Toast.LENGTH_LONG).show();
					}
				}
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
			if (prefs.getBoolean("batter", false))
				Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	public static void loadAdInline(final String adUnitId, final Activity a, final String adkey) {
		prefs = a.getSharedPreferences("cosmetic", Context.MODE_PRIVATE);
		try {
			currentActivity = a;
			toastContext = a;
			// adKeyAlt is kept apart from adKey, so clicks on the inline ad are counted under this
			// placement even after a deferred load.
			adKeyAlt = adkey;
			lastPlacementKey = adkey;
			loadCount++;

			if (adNetwork.equals(adMobNetwork)) {

				adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(a);
				adMobInterstitial.setAdUnitId(adUnitId);
				adRequest = new AdRequest.Builder().build();
				adMobInterstitial.setAdListener(new AdListener() {
					public void onAdClosed() {

					}


					public void onAdFailedToLoad(int error) {
						Log.e("enemy", error + errorSuffix);
						if (prefs.getBoolean("batter", false))
							Toast.makeText(toastContext, error + errorSuffix, Toast.LENGTH_LONG).show();
					}

					public void onAdLeftApplication() {
										SharedPreferences.Editor editor = prefs.edit();
					Date now = new Date(System.currentTimeMillis());
					String key = "conclusion" + now.toString().replace(dateSeparator, emptyString) + adKeyAlt;
					long interactionsPerPlacementToday = prefs.getLong(key, 0);
					editor.putLong(key, interactionsPerPlacementToday + 1);
					key = "conclusion" + now.toString().replace(dateSeparator, emptyString) + prefs.getString("therefore", emptyString);
					long totalInteractionsToday = prefs.getLong(key, 0);
					editor.putLong(key, totalInteractionsToday + 1);
					editor.apply();
					prefs = currentActivity.getSharedPreferences("cosmetic", Context.MODE_PRIVATE);
					}

					// Nothing is shown on load; the ad waits in adMobInterstitial until showAdNow
					// reaches showPendingAd.
					public void onAdLoaded() {
					}

					public void onAdOpened() {
					}
				});
				adMobInterstitial.loadAd(adRequest);
			} else {
								if (adNetwork.equals(fbNetwork)) {

					fbInterstitial = new InterstitialAd(a, adUnitId);
					fbInterstitial.setAdListener(new com.facebook.ads.InterstitialAdListener() {
						public void onInterstitialDisplayed(Ad ad) {

						}


						@Override
						public void onInterstitialDismissed(Ad ad) {

						}


						public void onError(Ad ad, AdError error) {
							Log.e("enemy", error.getErrorMessage() + errorSuffix);
							if (prefs.getBoolean("batter", false))
								Toast.makeText(toastContext, error.getErrorMessage(), Toast.LENGTH_LONG).show();
						}

						public void onAdLoaded(Ad ad) {

						}

						@Override
						public void onAdClicked(Ad ad) {
							SharedPreferences.Editor editor = prefs.edit();
							Date now = new Date(System.currentTimeMillis());
							String key = "conclusion" + now.toString().replace(dateSeparator, emptyString) + adKeyAlt;
							long interactionsPerPlacementToday = prefs.getLong(key, 0);
							editor.putLong(key, interactionsPerPlacementToday + 1);
							key = "conclusion" + now.toString().replace(dateSeparator, emptyString) + prefs.getString("therefore", emptyString);
							long totalInteractionsToday = prefs.getLong(key, 0);
							editor.putLong(key, totalInteractionsToday + 1);
							editor.apply();
							prefs = currentActivity.getSharedPreferences("cosmetic", Context.MODE_PRIVATE);
						}

						@Override
						public void onLoggingImpression(Ad ad) {

						}
					});
					fbInterstitial.loadAd();
				}
				else if (adNetwork.equals(unityNetwork)){
					// Parsed into the Alt fields, which showPendingAd and isAdReady use for the
					// inline Unity placement; a malformed id leaves them empty without a toast.
					String[] unityIds = adUnitId.split("#");
					unityGameIdAlt = "";
					unityPlacementAlt = "";
					if (unityIds.length == 2) {
						unityGameIdAlt = unityIds[0];
						unityPlacementAlt = unityIds[1];
						if (!UnityAds.isReady(unityPlacementAlt))
							UnityAds.initialize(currentActivity, unityGameIdAlt, new IUnityAdsListener() {
								@Override
								public void onUnityAdsReady(final String placementId) {
								}

								@Override
								public void onUnityAdsStart(final String placementId) {
								}

								@Override
								public void onUnityAdsFinish(final String placementId, UnityAds.FinishState reason) {
									if (reason == UnityAds.FinishState.COMPLETED) {
										//Tracking Click Events

										SharedPreferences.Editor editor = prefs.edit();
										Date now = new Date(System.currentTimeMillis());
										String key = "conclusion" + now.toString().replace(dateSeparator, emptyString) + adKeyAlt;
										long interactionsPerPlacementToday = prefs.getLong(key, 0);
										editor.putLong(key, interactionsPerPlacementToday + 1);
										key = "conclusion" + now.toString().replace(dateSeparator, emptyString) + prefs.getString("therefore", emptyString);
										long totalInteractionsToday = prefs.getLong(key, 0);
										editor.putLong(key, totalInteractionsToday + 1);
										editor.apply();
										prefs = currentActivity.getSharedPreferences("cosmetic", Context.MODE_PRIVATE);


									} else if (reason == UnityAds.FinishState.SKIPPED) {
										//Ignore


									} else {
										if (reason == UnityAds.FinishState.ERROR) {
											//Tracking Click Events

											SharedPreferences.Editor editor = prefs.edit();
											Date now = new Date(System.currentTimeMillis());
											String key = "conclusion" + now.toString().replace(dateSeparator, emptyString) + adKeyAlt;
											long interactionsPerPlacementToday = prefs.getLong(key, 0);
											editor.putLong(key, interactionsPerPlacementToday + 1);
											key = "conclusion" + now.toString().replace(dateSeparator, emptyString) + prefs.getString("therefore", emptyString);
											long totalInteractionsToday = prefs.getLong(key, 0);
											editor.putLong(key, totalInteractionsToday + 1);
											editor.apply();
											prefs = currentActivity.getSharedPreferences("cosmetic", Context.MODE_PRIVATE);
										}
									}

								}

								@Override
								public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
									System.out.println(message);
									if (prefs.getBoolean("batter", false))
										Toast.makeText(toastContext, message, Toast.LENGTH_LONG).show();
								}
							}, prefs.getBoolean("batter", false));


					}

				}
				else if (prefs.getBoolean("batter", false)) {
					// Here the toast covers an unknown network, while in loadAdForResult it covers
					// a malformed Unity id instead.
					Toast.makeText(toastContext, toastContext.getSharedPreferences("cosmetic", Context.MODE_PRIVATE).getString("hinges", emptyString), Toast.LENGTH_LONG).show();
				}
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
			Log.e("enemy", e.getMessage() + errorSuffix);
			if (prefs.getBoolean("batter", false))
				Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

	public static long getShowCount(final Activity a, final String adkey) {
		// Reads today's show counter, which showAdNow and prepareDeferredAd write; it returns 0
		// for a placement not yet shown today.
		String keyPostfix = "sheets" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + adkey;
		prefs = a.getSharedPreferences("cosmetic", Context.MODE_PRIVATE);
		return prefs.getLong(keyPostfix, 0);
	}

	public static long getClickCount(final Activity a, final String adkey) {
		// Reads today's click counter written by the ad listeners; it has the same key shape as
		// the show counter but uses the "conclusion" prefix.
		String keyPostfix = "conclusion" + new Date(System.currentTimeMillis()).toString().replace(dateSeparator, emptyString) + adkey;
		prefs = a.getSharedPreferences("cosmetic", Context.MODE_PRIVATE);
		return prefs.getLong(keyPostfix, 0);
	}

	/**
	 * Each call adds one to the stored load count for the placement before deciding. With
	 * loadDelay 2, showFactor 3 and showCap 5, counts 3, 6 and 9 return true while the "patrick"
	 * show count is below 5, and counts 1, 2, 4 and 5 return false.
	 */
	public static Boolean shouldShowInterstitial(final Activity a, String placement, Long loadDelay, Long showFactor, Long showCap) {
		prefs = a.getSharedPreferences("cosmetic", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		String placementLoadCountKey = "beige" + placement;
		Long loadCount = prefs.getLong(placementLoadCountKey, 0) + 1;
		editor.putLong(placementLoadCountKey, loadCount);
		editor.apply();
		prefs = a.getSharedPreferences("cosmetic", Context.MODE_PRIVATE);
		String placementShowCountKey = "patrick" + placement;
		Long showCount = prefs.getLong(placementShowCountKey, 0);
		// counter is zero on the first load after the delay, so that load qualifies and every
		// showFactor-th load after it does too; a showFactor of zero makes the modulo throw
		// ArithmeticException.
		Long counter = loadCount - loadDelay - 1;
		if ((loadCount > loadDelay) && counter % showFactor == 0 && showCount < showCap) {
			return true;
		}
		return false;
	}

	public static boolean isAdReady(Activity a) {
		if (currentActivity == null) {
			return false;
		} else if (a == null) {
			return false;
		}
		prefs = a.getSharedPreferences("cosmetic", Context.MODE_PRIVATE);
		// An ad loaded by one activity is not reported as ready for another; screens are compared
		// by local class name.
		if (!currentActivity.getLocalClassName().equals(a.getLocalClassName())) {
			return false;
		}

		try {

			if (loadCount == 0)
				return false;
			else if (adNetwork.equals(adMobNetwork))
				if (adMobInterstitial == null)
					return false;
				else
					return adMobInterstitial.isLoaded();
			else if (adNetwork.equals(fbNetwork))
				if (fbInterstitial == null)
					return false;
				else
					return fbInterstitial.isAdLoaded();
            else if (adNetwork.equals(unityNetwork)){
                // Only the inline Unity placement is checked, matching the placement showPendingAd
                // uses when shownAfterResult is false.
                return UnityAds.isReady(unityPlacementAlt);
            }
            else {
                if (prefs.getBoolean("batter", false))
                    Toast.makeText(appContext, prefs.getString("hinges", emptyString), Toast.LENGTH_LONG).show();
                return false;
            }
        }
        catch (Exception ex) {
            Log.e("enemy",ex.getMessage() + errorSuffix);
            if(prefs.getBoolean("batter", false))
                Toast.makeText(appContext, ex.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }
    }

	public static void releaseAds(Activity a)
	{
		try {
			// With no network set, nothing is released and nothing is shown.
			if (adNetwork != null) {
				if (adNetwork.equals(adMobNetwork)) {
					if (adMobInterstitial != null) {
						// AdMob ads here only have their fields cleared, so showPendingAd and
						// isAdReady then treat them as absent.
						adMobInterstitial = null;
					}
					if (adMobInterstitialDeferred != null) {
						adMobInterstitialDeferred = null;
					}
				} else if (adNetwork.equals(fbNetwork) ) {
					if(fbInterstitial!=null)
					{
						// Facebook ads are destroyed through the SDK; Unity needs no release.
						fbInterstitial.destroy();
					}
					if(fbInterstitialDeferred!=null)
					{
						fbInterstitialDeferred.destroy();
					}
				}else if(adNetwork.equals(unityNetwork))
				{

				}
				else {

					if (prefs.getBoolean("batter", false))
						Toast.makeText(a, prefs.getString("hinges", emptyString), Toast.LENGTH_LONG).show();
				}
			}
		}

		catch(Exception ex) {
			Log.e("enemy", ex.getMessage());

            if (prefs.getBoolean("batter", false))
                Toast.makeText(a, ex.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    public static void showAdNow(Activity a, long ad_delay, String placementName) {


		prefs = a.getSharedPreferences("cosmetic", Context.MODE_PRIVATE);
		// Cleared before anything else, so showPendingAd, now or after the delay screen returns,
		// picks the inline ad from loadAdInline.
		shownAfterResult = false;

		try {
			resultActivity = a;
			appContext = a.getApplicationContext();
			// A load call must have run first: a null currentActivity throws here and is caught
			// below, so nothing is shown.
			if (!currentActivity.getLocalClassName().equals(resultActivity.getLocalClassName())) {
				if (prefs.getBoolean("batter", false))
					Toast.makeText(appContext, prefs.getString("todays", emptyString), Toast.LENGTH_LONG).show();
				return;
			}
			AdHelper.placementName = placementName;

			SharedPreferences.Editor editor = prefs.edit();
			Date now = new Date(System.currentTimeMillis());
			// Adds one to today's show count for this placement and to today's total under the
			// "therefore" suffix, before the ad is actually displayed.
			String key = "sheets" + now.toString().replace(dateSeparator, emptyString) + placementName;
			long showsPerPlacementToday = prefs.getLong(key, 0);
			editor.putLong(key, showsPerPlacementToday + 1);
			key = "sheets" + now.toString().replace(dateSeparator, emptyString) + prefs.getString("therefore", emptyString);
			long totalShowsToday = prefs.getLong(key, 0);
			editor.putLong(key, totalShowsToday + 1);
			editor.apply();
			prefs = a.getSharedPreferences("cosmetic", Context.MODE_PRIVATE);

			// A non-zero delay starts the beginning activity with the delay in the "baldwin"
			// extra; the ad is then shown only when onResult gets RESULT_OK with
			// resultRequestCode.
			if (ad_delay != 0) {
				Intent i = new Intent(appContext, beginning.class);
				i.putExtra("baldwin", ad_delay);
				i.putExtra("reason", prefs.getString("reason", emptyString));
				resultActivity.startActivityForResult(i, resultRequestCode);
			} else
				showPendingAd();
		} catch (Exception e) {
			Log.e("enemy", e.getMessage() + errorSuffix);
            if(prefs.getBoolean("batter", false))
                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
        }
	}

    public static void prepareDeferredAd(Activity a, long ad_delay, String placementName) {

		prefs = a.getSharedPreferences("cosmetic", Context.MODE_PRIVATE);
		// Set so that showPendingAd picks the deferred ad that loadAdForResult just loaded.
		shownAfterResult = true;
		try {
			AdHelper.placementName = placementName;
			SharedPreferences.Editor editor = prefs.edit();
			Date now = new Date(System.currentTimeMillis());
			String key = "sheets" + now.toString().replace(dateSeparator, emptyString) + placementName;
			long showsPerPlacementToday = prefs.getLong(key, 0);
			editor.putLong(key, showsPerPlacementToday + 1);
			key = "sheets" + now.toString().replace(dateSeparator, emptyString) + prefs.getString("therefore", emptyString);
			long totalShowsToday = prefs.getLong(key, 0);
			editor.putLong(key, totalShowsToday + 1);
			editor.apply();
			prefs = a.getSharedPreferences("cosmetic", Context.MODE_PRIVATE);

			if (ad_delay != 0) {
				// Unlike showAdNow, this copies "tesco" into "styled" before launching the delay
				// screen, and it starts that screen from currentActivity rather than from the
				// given activity.
				prefs.edit().putString("styled", prefs.getString("tesco", emptyString)).apply();
				Intent i = new Intent(toastContext, beginning.class);
				i.putExtra("baldwin", ad_delay);
				i.putExtra("reason", prefs.getString("reason", emptyString));
				currentActivity.startActivityForResult(i, resultRequestCode);
			}
			else
				showPendingAd();
		}
		catch(Exception e){
			if (prefs.getBoolean("batter", false))
				Toast.makeText(toastContext, e.getMessage(), Toast.LENGTH_LONG).show();
		}
	}

}
