// Stand-in for AppLovin MAX, an ad service that can't be had here: a plain banner view that
// loads at once, with no network.
package com.applovin.mediation.ads;

import android.app.Activity;
import android.view.View;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;

public class MaxAdView extends View {

    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // Succeeds at once and synchronously; AppLovin's banner loads asynchronously over the
        // network.
        listener.onAdLoaded(new MaxAd() {
        });
    }

    public void destroy() {
        listener = null;
    }
}
