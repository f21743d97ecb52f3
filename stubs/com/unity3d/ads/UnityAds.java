// Stand-in for the Unity Ads SDK: no ad server; initialize makes ready the placements that were
// asked about with isReady and reports them on the main looper; show reports start and finish
// COMPLETED.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;

public class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, INVALID_ARGUMENT, SHOW_ERROR }

    private static final Set<String> asked = new LinkedHashSet<>();
    private static final Set<String> ready = new LinkedHashSet<>();
    private static IUnityAdsListener listener;

    public static boolean isReady(String placementId) {
        asked.add(placementId);
        return ready.contains(placementId);
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener adsListener, boolean testMode) {
        listener = adsListener;
        new Handler(Looper.getMainLooper()).post(() -> {
            for (String placementId : asked) {
                if (ready.add(placementId) && listener != null) listener.onUnityAdsReady(placementId);
            }
        });
    }

    public static void show(Activity activity, String placementId) {
        if (listener == null) return;
        if (!ready.remove(placementId)) {
            listener.onUnityAdsError(UnityAdsError.SHOW_ERROR, "Placement not ready: " + placementId);
            return;
        }
        listener.onUnityAdsStart(placementId);
        listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
    }
}
