// Stand-in for the AdMob SDK's InterstitialAd: no ad server; a load with a non-empty unit id
// reports loaded on the main looper, an empty one reports an error; show reports the ad opened.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private static final int ERROR_CODE_INVALID_REQUEST = 1;
    private String adUnitId = "";
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = adUnitId != null && !adUnitId.isEmpty();
            if (listener == null) return;
            if (loaded) listener.onAdLoaded();
            else listener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        if (listener != null) listener.onAdOpened();
    }
}
