/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a blank full-screen ad.
 * A requested ad reports onAdLoaded later on the main looper, to the listener set by then; show()
 * reports onAdOpened.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        request.reportLoaded(() -> adListener);
    }

    public void show() {
        if (adListener != null) {
            adListener.onAdOpened();
        }
    }
}
