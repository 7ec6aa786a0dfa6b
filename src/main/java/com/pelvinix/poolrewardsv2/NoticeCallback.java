package com.pelvinix.poolrewardsv2;

import android.app.FragmentManager;
import android.app.FragmentTransaction;

import com.google.firebase.firestore.g_2;

import java.util.Map;

/**
 * Reacts to the notice read. Whatever the outcome, it closes the loading dialog and swaps in
 * AllRewardsFragment.
 */
class NoticeCallback implements b.b.b.a.h.c_2<g_2> {

    final RewardsQueryCallback owner;

    NoticeCallback(RewardsQueryCallback owner) {
        this.owner = owner;
    }

    @Override
    public void a(b.b.b.a.h.h<g_2> task) {
        if (task.e()) {
            g_2 document = task.b();

            Map<String, Object> notice = document.b();

            // A missing notice leaves the activity's notice fields as they were.
            if (notice != null) {
                owner.activity.noticeText = notice.get("msg").toString();
                owner.activity.primaryUrl = notice.get("murl").toString();
                owner.activity.fallbackUrl = notice.get("wurl").toString();
                // An empty "btn" falls back to "INSTALL NOW". "msg", "murl", "wurl" and "btn" must
                // all be present, or toString() throws.
                if (notice.get("btn").toString().equals("")) {
                    owner.activity.noticeButtonText = "INSTALL NOW";
                } else {
                    owner.activity.noticeButtonText = notice.get("btn").toString();
                }
            }
        }

        // Also runs when task.e() is false, so the rewards screen opens without a notice.
        owner.activity.loadingDialog.dismissDialog();

        FragmentManager fm = owner.activity.getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.replace(R.id.main_container, new AllRewardsFragment());
        fragmentTransaction.commit();
    }
}
