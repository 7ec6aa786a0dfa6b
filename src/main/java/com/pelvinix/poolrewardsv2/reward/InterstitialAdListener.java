package com.pelvinix.poolrewardsv2.reward;

/**
 * Define {@link com.google.android.gms.ads.InterstitialAd} {@link com.google.android.gms.ads.AdListener} behaviour.
 */
class InterstitialAdListener extends com.google.android.gms.ads.AdListener {

    /**
     * {@link RewardsAdapter} To access the containing {@link MainActivity}.
     */
    final RewardsAdapter adapter;

    /**
     * {@link com.google.android.gms.ads.InterstitialAd} Instance.
     */
    final com.google.android.gms.ads.InterstitialAd interstitial;

    /**
     * Create new {@link InterstitialAdListener} instance.
     *
     * @param a         {@link RewardsAdapter} Instance.
     * @param interstit {@link com.google.android.gms.ads.InterstitialAd} Instance.
     */
    InterstitialAdListener(RewardsAdapter a, com.google.android.gms.ads.InterstitialAd interstit) {
        adapter = a;
        interstitial = interstit;
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int i) {
        super.onAdFailedToLoad(i);
    }

    @Override
    public void onAdLeftApplication() {
        super.onAdLeftApplication();
    }

    @Override
    public void onAdOpened() {
        super.onAdOpened();
    }

    @Override
    public void onAdLoaded() {
        // Reset counter to 1.
        adapter.activity.counter = 1;
        // Display ad to user.
        interstitial.show();
        super.onAdLoaded();
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
    }
}
