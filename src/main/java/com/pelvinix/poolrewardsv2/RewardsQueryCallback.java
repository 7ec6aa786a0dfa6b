/*
 * First stage of the startup load: it turns each document of the rewards query into a RewardItem
 * and appends it to the activity's rewards list. It then starts a read of notice/data, whose
 * NoticeCallback opens the rewards screen. The notice read starts only after the loop, so the list
 * is complete before any fragment filters it. On failure the loading dialog gives way to a network
 * error message and nothing further runs here.
 */
package com.pelvinix.poolrewardsv2;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.pelvinix.poolrewardsv2.reward.RewardItem;

import java.util.Map;

class RewardsQueryCallback implements OnCompleteListener<QuerySnapshot> {

    final MainActivity activity;

    final FirebaseFirestore firestore;

    RewardsQueryCallback(MainActivity activity, FirebaseFirestore firestore) {
        this.activity = activity;
        this.firestore = firestore;
    }

    @Override
    public void onComplete(Task<QuerySnapshot> task) {
        if (task.isSuccessful()) {
            // A null result skips the loop but still reaches the notice read, so the screen opens
            // with whatever the list already held.
            if (task.getResult() != null) {
                for (QueryDocumentSnapshot document : task.getResult()) {
                    Map<String, Object> data = document.getData();

                    Log.i("sota", "onComplete: " + data);
                    // The type comes from the text of is_item. "true" gives "2", and anything
                    // else, such as "false", keeps "1".
                    String type = "1";

                    if (data.get("is_item").toString().equals("true")) {
                        type = "2";
                    }

                    String item = "";

                    // An absent "item" leaves it empty.
                    if (data.get("item") != null) {
                        item =  data.get("item").toString();
                    }

                    RewardItem reward = new RewardItem(
                            data.get("rcode").toString(),
                            data.get("xcode").toString(),
                            data.get("value").toString(), //value
                            item, //item
                            type, //type
                            data.get("is_today").toString(), //is_today
                            0,
                            document
                    );

                    // Items are only appended here, so the list keeps any entries added before
                    // this callback ran.
                    activity.rewards.add(reward);
                }
            }

            // Reached only when task.isSuccessful() holds. Otherwise no notice read follows and the
            // loading dialog gives way to the network message, as a failed sign-in does.
            this.firestore.collection("notice").document("data").get()
                    .addOnCompleteListener(new NoticeCallback(this));

        } else {
            activity.loadingDialog.dismissDialog();
            activity.loadingDialog.showMessage(activity,
                    "There is problem to get rewards please check your network connection!");
        }
    }
}
