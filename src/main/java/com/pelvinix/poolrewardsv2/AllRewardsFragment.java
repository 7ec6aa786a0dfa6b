/*
 * Shows every reward MainActivity holds, an optional server notice and one native ad. onCreate
 * caches the hosting MainActivity, which later code uses as both data source and Context.
 * onCreateView shows a loading dialog, schedules AllUniqueIdTask 1000 ms later to refill the
 * unique id input and dismiss the dialog, binds a RewardsAdapter, then calls loadNativeAd. That
 * load's AdLoadListener calls renderNativeAd back once the ad arrives. onStop writes the input
 * back through MainActivity.saveUniqueId.
 */
package com.pelvinix.poolrewardsv2;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.pelvinix.poolrewardsv2.reward.RewardDialog;
import com.pelvinix.poolrewardsv2.reward.RewardsAdapter;

import java.util.ArrayList;
import java.util.List;

public class AllRewardsFragment extends android.app.Fragment {

    // start native ads script //
    NativeAd nativeAd;
    /**
     * Package-private so AllUniqueIdTask can fill it; the same EditText is handed to
     * RewardsAdapter and saved in onStop.
     */
    EditText uniqueIdInput;
    private LinearLayout nativeAdView;
    private NativeAdLayout adContainer;
    private final String tag = "MainActivity";
    /**
     * Null until onCreate sets it; loadNativeAd, renderNativeAd and NoticeButtonListener all go
     * through it.
     */
    MainActivity mainActivity;

    /**
     * Each call replaces nativeAd, and AdLoadListener drops callbacks for any ad that is no longer
     * this field, so only the latest request is rendered. The view passed is the fragment's root,
     * where the ad containers are looked up later.
     */
    private void loadNativeAd(View view) {
        nativeAd = new NativeAd(mainActivity, "YOUR_PLACEMENT_ID");
        AdLoadListener adLoadListener = new AdLoadListener(this, view);
        // The listener is attached before loadAd so no load result can arrive unobserved.
        nativeAd.setAdListener(adLoadListener);
        nativeAd.loadAd();
    }

    // end of native ads script //


    // start render ads scipt //
    final void renderNativeAd(NativeAd ad, View anchorView) {
        // Detach the ad from any previously registered views
        ad.unregisterView();

        // Add the Ad view into the ad container.
        adContainer = anchorView.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(mainActivity);
        // Inflate the Ad view.
        nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, adContainer, false);
        adContainer.addView(nativeAdView);

        // Add the AdChoices icon
        LinearLayout adChoicesContainer = anchorView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(mainActivity, ad, adContainer);
        // Clearing first keeps exactly one options icon, at index 0, when the ad is rendered
        // again.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        MediaView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(ad.getAdvertiserName());
        nativeAdBody.setText(ad.getAdBodyText());
        nativeAdSocialContext.setText(ad.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // an ad has no call to action.
        nativeAdCallToAction.setVisibility(ad.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(ad.getAdCallToAction());
        sponsoredLabel.setText(ad.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button take clicks; body, social context and
        // sponsored label do not.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        ad.registerViewForInteraction(
                nativeAdView,
                nativeAdMedia,
                nativeAdIcon,
                clickableViews);
    }

    // end of render ads script //


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainActivity = (MainActivity) getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_all, container, false);
        // Stays up until AllUniqueIdTask dismisses it, about one second after this call.
        final RewardDialog loadingDialog = new RewardDialog();
        loadingDialog.showMessage(getActivity(), "Loading Rewards. Please wait...");

        uniqueIdInput = rootView.findViewById(R.id.uniqueid);
        // Created on the main thread here, so the delayed task also runs on the main thread and
        // may touch views.
        Handler handler = new Handler();
        handler.postDelayed(new AllUniqueIdTask(AllRewardsFragment.this, loadingDialog), 1000);


        // start list scipt //
        RecyclerView recyclerView = rootView.findViewById(R.id.rewardsRecyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // endes of list script //

        LinearLayout noticeBoard = rootView.findViewById(R.id.serverNotice);
        // noticeText starts as "" in MainActivity, so the board stays hidden unless a non-empty
        // notice has been set.
        if (!mainActivity.getNoticeText().equals("")) {
            TextView notice = rootView.findViewById(R.id.noticeBoardText);
            notice.setText(mainActivity.getNoticeText());
            noticeBoard.setVisibility(View.VISIBLE);

            // The button is shown only with a fallback URL, because NoticeButtonListener opens
            // that URL whenever the primary one is empty or cannot be started.
            if (!mainActivity.getFallbackUrl().equals("")) {
                Button btn = rootView.findViewById(R.id.noticeBoardBtn);
                btn.setVisibility(View.VISIBLE);
                btn.setText(mainActivity.getNoticeButtonText());

                NoticeButtonListener noticeListener = new NoticeButtonListener(AllRewardsFragment.this);
                btn.setOnClickListener(noticeListener);
            }
        }
        // Unlike the category fragments, this passes the list object from getRewards itself,
        // unfiltered.
        RewardsAdapter adapter = new RewardsAdapter(mainActivity.getRewards(), mainActivity, uniqueIdInput);
        recyclerView.setAdapter(adapter);

        // start of ads script //

        loadNativeAd(rootView);

        // end of ads script //
        return rootView;
    }

    /**
     * Runs whenever the fragment leaves the screen, including when MainActivity replaces it, so
     * the typed id is kept for the next fragment's restore.
     */
    @Override
    public void onStop() {
        super.onStop();
        ((MainActivity) getActivity()).saveUniqueId(uniqueIdInput);
    }
}
