// Stand-in for the Audience Network SDK's InterstitialAd: no ad server; a load with a non-empty
// placement id reports loaded on the main looper, an empty one reports an error; show reports the
// ad displayed.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = placementId != null && !placementId.isEmpty();
            if (listener == null) return;
            if (loaded) listener.onAdLoaded(this);
            else listener.onError(this, new AdError("No placement id"));
        });
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded) return false;
        loaded = false;
        if (listener != null) listener.onInterstitialDisplayed(this);
        return true;
    }

    public void destroy() {
        loaded = false;
        listener = null;
    }
}
