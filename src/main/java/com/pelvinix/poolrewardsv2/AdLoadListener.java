package com.pelvinix.poolrewardsv2;

import android.util.Log;
import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

/**
 * Renders the fragment's native ad into anchorView once it loads; the other callbacks only log or
 * do nothing.
 */
class AdLoadListener implements NativeAdListener {

    final AllRewardsFragment fragment;
    final View anchorView;

    AdLoadListener(AllRewardsFragment fragment, View anchorView) {
        this.fragment = fragment;
        this.anchorView = anchorView;
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // A reference check: each loadNativeAd call replaces fragment.nativeAd, so a late callback
        // for an older ad is dropped.
        if (fragment.nativeAd == null || fragment.nativeAd != ad) {
            // Ignore an ad that is not the fragment's current one
            return;
        }
        fragment.renderNativeAd(fragment.nativeAd, anchorView);
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
        // Native ad finished downloading all assets
    }

    /**
     * Failures are only logged under "adsota"; the ad container stays as it is.
     */
    @Override
    public void onError(Ad ad, AdError adError) {
        // Native ad failed to load
        Log.i("adsota", "onError: " + adError.getErrorMessage());
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Native ad clicked
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Native ad impression
    }
}
