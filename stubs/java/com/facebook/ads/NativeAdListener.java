/*
 * Stand-in for the Audience Network SDK (an ad service, not rebuilt here): a native ad's callbacks.
 */
package com.facebook.ads;

public interface NativeAdListener {

    void onAdLoaded(Ad ad);

    void onMediaDownloaded(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
