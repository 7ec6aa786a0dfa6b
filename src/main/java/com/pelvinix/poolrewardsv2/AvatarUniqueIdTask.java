/*
 * AvatarFragment posts this 1000 ms after creating its view; it reads "uniqueid" from the private
 * "settings" preferences, the key MainActivity.saveUniqueId writes, with "" when absent.
 */
package com.pelvinix.poolrewardsv2;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvinix.poolrewardsv2.reward.RewardDialog;

// Restores the saved unique id into the input and closes the loading dialog.
class AvatarUniqueIdTask implements Runnable {

    final AvatarFragment fragment;
    final RewardDialog loadingDialog;

    AvatarUniqueIdTask(AvatarFragment fragment, RewardDialog loadingDialog) {
        this.fragment = fragment;
        this.loadingDialog = loadingDialog;
    }


    @Override
    public void run() {
        // A detached fragment has no activity to read preferences from, so only the dismissal
        // happens.
        if (fragment.getActivity() != null) {
            SharedPreferences settings = fragment.getActivity().getSharedPreferences("settings", Context.MODE_PRIVATE);
            String uniqueId = settings.getString("uniqueid", "");
            fragment.uniqueIdInput.setText(uniqueId);
        }
        loadingDialog.dismissDialog();
    }
}
