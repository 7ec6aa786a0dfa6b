package com.pelvinix.poolrewardsv2;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;

/**
 * Resumes loadRewards after the auth.signInAnonymously() task finishes.
 */
class AuthCompleteListener implements OnCompleteListener<AuthResult> {

    final MainActivity mainActivity;
    final Activity activity;

    AuthCompleteListener(MainActivity mainActivity, Activity activity) {
        this.mainActivity = mainActivity;
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<AuthResult> task) {
        // When task.isSuccessful() is true, the rewards fetch proceeds. Otherwise the same dialog
        // is dismissed and reopened with the network message, so loading stops there.
        if (task.isSuccessful()){
            mainActivity.fetchRewards();
        }
        else {
            mainActivity.loadingDialog.dismissDialog();
            mainActivity.loadingDialog.showMessage(activity,
                    "There is problem to get rewards please check your network connection!");
        }
    }
}
