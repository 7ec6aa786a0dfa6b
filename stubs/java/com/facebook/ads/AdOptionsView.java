/*
 * Stand-in for the Audience Network SDK (an ad service, not rebuilt here): a blank AdChoices icon.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;

public class AdOptionsView extends LinearLayout {

    public AdOptionsView(Context context, NativeAd ad, NativeAdLayout adLayout) {
        super(context);
    }
}
