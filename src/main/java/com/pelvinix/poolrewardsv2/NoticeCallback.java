/*
 * Second stage of the startup load: it reads the notice document after the rewards query has
 * filled the activity's list. It copies the document's message, two links and button label into
 * fields on the shared MainActivity. It then closes the loading dialog and puts AllRewardsFragment
 * into the main container.
 */
package com.pelvinix.poolrewardsv2;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;

import java.util.Map;

class NoticeCallback implements OnCompleteListener<DocumentSnapshot> {

    final RewardsQueryCallback owner;

    NoticeCallback(RewardsQueryCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete(Task<DocumentSnapshot> task) {
        if (task.isSuccessful()) {
            DocumentSnapshot document = task.getResult();

            // getData() returns null when the document does not exist, and the activity's notice
            // fields then keep whatever they held before.
            Map<String, Object> notice = document.getData();

            if (notice != null) {
                owner.activity.noticeText = notice.get("msg").toString();
                owner.activity.primaryUrl = notice.get("murl").toString();
                owner.activity.fallbackUrl = notice.get("wurl").toString();
                // An empty "btn" string falls back to the fixed label, so a document with btn ""
                // still gets a button reading INSTALL NOW.
                if (notice.get("btn").toString().equals("")) {
                    owner.activity.noticeButtonText = "INSTALL NOW";
                } else {
                    owner.activity.noticeButtonText = notice.get("btn").toString();
                }
            }
        }

        // Also runs when task.isSuccessful() is false, so the rewards screen opens without a
        // notice.
        owner.activity.loadingDialog.dismissDialog();

        FragmentManager fm = owner.activity.getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.main_container, new AllRewardsFragment());
        // The read may end after the app went to the background and its state was saved.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
