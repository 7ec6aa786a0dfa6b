/*
 * Lists only the rewards labelled "avatar" from MainActivity's shared list. onCreateView shows a
 * loading dialog and schedules AvatarUniqueIdTask 1000 ms later to restore the unique id and
 * dismiss the dialog. It then copies matching items into a new list and binds a RewardsAdapter to
 * it, revealing a no-result notice when none match. onStop saves whatever id is in the input
 * through MainActivity.
 */
package com.pelvinix.poolrewardsv2;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.pelvinix.poolrewardsv2.reward.RewardDialog;
import com.pelvinix.poolrewardsv2.reward.RewardItem;
import com.pelvinix.poolrewardsv2.reward.RewardsAdapter;

import java.util.ArrayList;
import java.util.List;

public class AvatarFragment extends Fragment {
    EditText uniqueIdInput;
    private final String tag = "MainActivity";

    private void setupLayout(View rootview) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_avatar, container, false);

        final RewardDialog loadingDialog = new RewardDialog();
        loadingDialog.showMessage(getActivity(), "Loading Rewards. Please wait...");
        uniqueIdInput = rootView.findViewById(R.id.uniqueid);
        Handler handler = new Handler();
        // The handler is created on the main thread, so the task runs there and can set the
        // EditText.
        handler.postDelayed(new AvatarUniqueIdTask(AvatarFragment.this, loadingDialog), 1000);

        // start list scipt //
        RecyclerView recyclerView = rootView.findViewById(R.id.rewardsRecyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // Requires MainActivity as host; the cast throws otherwise.
        MainActivity activity = (MainActivity) getActivity();
        List<RewardItem> rewardItemList = new ArrayList<>();
        // Case-sensitive exact match on the label, keeping source order; each item needs a
        // non-null label. Example: labels "avatar", "cue", "avatar" give a two-item list.
        for (RewardItem item : activity.getRewards()) {
            if (item.getLabel().equals("avatar"))
                rewardItemList.add(item);
        }

        if (rewardItemList.isEmpty()) {
            rootView.findViewById(R.id.no_result_notice).setVisibility(View.VISIBLE);
        }

        // The adapter gets this filtered copy, so later changes to MainActivity's list do not
        // reach it.
        RewardsAdapter adapter = new RewardsAdapter(rewardItemList, activity, uniqueIdInput);
        recyclerView.setAdapter(adapter);
        // endes of list script //


        setupLayout(rootView);

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        ((MainActivity) getActivity()).saveUniqueId(uniqueIdInput);
    }
}
