/*
 * Delayed step of RareBoxFragment's setup. On the UI thread it copies the "uniqueid" string from
 * the private "settings" preferences into the fragment's input, then closes the loading dialog the
 * fragment opened.
 */
package com.pelvinix.poolrewardsv2;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvinix.poolrewardsv2.reward.RewardDialog;

class RareBoxUniqueIdTask implements Runnable {
    final RareBoxFragment fragment;
    final RewardDialog dialog;

    RareBoxUniqueIdTask(RareBoxFragment fragment, RewardDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // A detached fragment has no activity; the restore is skipped, the dialog still closes.
        if (this.fragment.getActivity() != null) {
            SharedPreferences prefs = this.fragment.getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
            // A missing key gives the default "", which leaves the field blank.
            String restoredText = prefs.getString("uniqueid", "");

            this.fragment.uniqueIdInput.setText(restoredText);
        }

        this.dialog.dismissDialog();
    }
}
