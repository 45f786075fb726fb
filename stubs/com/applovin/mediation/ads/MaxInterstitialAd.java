// Stand-in for AppLovin MAX, an ad service that can't be had here: a plain interstitial with no
// network. A load makes it ready; a show reports it displayed, then hidden as a closed ad would.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public class MaxInterstitialAd {

    private static final String TAG = "MaxInterstitialAd";
    private final MaxAd ad = new MaxAd() {
    };
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * Always succeeds, synchronously; AppLovin's interstitial loads asynchronously and may fail.
     */
    public void loadAd() {
        Log.d(TAG, "loaded");
        ready = true;
        listener.onAdLoaded(ad);
    }

    public boolean isReady() {
        return ready;
    }

    public void showAd() {
        Log.d(TAG, "shown");
        ready = false;
        // Hides at once, while a real ad stays until it is closed.
        listener.onAdDisplayed(ad);
        listener.onAdHidden(ad);
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
