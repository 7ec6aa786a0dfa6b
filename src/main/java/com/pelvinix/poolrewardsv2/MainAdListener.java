/*
 * Once the banner loads, it pushes the fragment container's bottom edge up so the banner does not
 * cover it.
 */
package com.pelvinix.poolrewardsv2;

import android.support.constraint.ConstraintLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;

class MainAdListener extends AdListener {
    final MainActivity mainActivity;

    MainAdListener(MainActivity mainActivity) {
        super();
        this.mainActivity = mainActivity;
    }

    @Override
    public void onAdLoaded() {
        super.onAdLoaded();
        // Leave room below the content for the banner
        ConstraintLayout container = mainActivity.findViewById(R.id.main_container);
        RelativeLayout.LayoutParams containerParam = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // 150 is in raw pixels, so the gap varies with screen density; the cast above needs
        // main_container to sit in a RelativeLayout.
        containerParam.bottomMargin = 150;
        container.setLayoutParams(containerParam);
    }
}
