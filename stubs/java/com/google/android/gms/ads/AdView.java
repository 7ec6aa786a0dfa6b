/*
 * Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a blank banner that
 * reports onAdLoaded later on the main looper once an ad is requested.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    private AdListener adListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest request) {
        request.reportLoaded(() -> adListener);
    }
}
