/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): an ad request, which
 * reports the blank ad of an AdView or InterstitialAd as loaded.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Supplier;

public class AdRequest {

    /** Reports onAdLoaded later on the main looper, to the listener set by then, if any. */
    void reportLoaded(Supplier<AdListener> listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            AdListener current = listener.get();
            if (current != null) {
                current.onAdLoaded();
            }
        });
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
