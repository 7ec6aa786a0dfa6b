/*
 * Opens AllRewardsFragment's notice link with ACTION_VIEW, preferring MainActivity's primary URL
 * and using the fallback URL when the primary is empty or starting it throws.
 */
package com.pelvinix.poolrewardsv2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class NoticeButtonListener implements
        View.OnClickListener {
    final AllRewardsFragment fragment;

    NoticeButtonListener(AllRewardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent noticeBtnIntent = new Intent(Intent.ACTION_VIEW);

        if (!fragment.mainActivity.getPrimaryUrl().equals("")) {
            noticeBtnIntent.setData(Uri.parse(fragment.mainActivity.getPrimaryUrl()));
            // Any exception, such as no app able to handle the primary URL, switches to the
            // fallback; a failure on the fallback is not caught.
            try {
                fragment.startActivity(noticeBtnIntent);
            } catch (Exception e) {
                noticeBtnIntent.setData(Uri.parse(fragment.mainActivity.getFallbackUrl()));
                fragment.startActivity(noticeBtnIntent);
            }
        } else {
            noticeBtnIntent.setData(Uri.parse(fragment.mainActivity.getFallbackUrl()));
            fragment.startActivity(noticeBtnIntent);
        }
    }
}
