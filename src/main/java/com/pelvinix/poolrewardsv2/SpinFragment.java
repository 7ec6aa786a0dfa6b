/*
 * Shows the rewards labelled "spin" from the activity's shared list, with a unique-id input. A
 * loading dialog covers the view until a task posted one second later copies the saved id into the
 * input and closes it. When the fragment stops, the activity saves the input's contents.
 */
package com.pelvinix.poolrewardsv2;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvinix.poolrewardsv2.reward.RewardDialog;
import com.pelvinix.poolrewardsv2.reward.RewardItem;
import com.pelvinix.poolrewardsv2.reward.RewardsAdapter;

import java.util.ArrayList;
import java.util.List;

public class SpinFragment extends Fragment {

    private final String tag = "MainActivity";

    EditText uniqueIdInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState
    ) {

        View root = inflater.inflate(R.layout.fragment_spin, container, false);

        final RewardDialog dia = new RewardDialog();
        dia.showMessage(this.getActivity(), "Loading Rewards. Please wait...");

        uniqueIdInput = root.findViewById(R.id.uniqueid);

        final android.os.Handler handler = new android.os.Handler();
        // The task is posted before the list is built, but it cannot run until this method returns
        // and the UI thread's queue reaches it. uniqueIdInput is therefore already assigned when
        // it fires.
        handler.postDelayed(new SpinUniqueIdTask(this, dia), 1000);

        RecyclerView recyclerView = root.findViewById(R.id.rewardsRecyclerView);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        MainActivity act = ((MainActivity)getActivity());

        List<RewardItem> rewards2Show = new ArrayList<>();

        // The label must equal "spin" exactly. Matching rewards keep the activity's order in the
        // new list, and the source list is only read.
        for (RewardItem reward : act.getRewards()) {
            if (reward.getLabel().equals("spin")) {
                rewards2Show.add(reward);
            }
        }

        // If nothing matches, the empty-state text becomes visible, and an adapter with zero items
        // is still set.
        if (rewards2Show.isEmpty()) {
            TextView text = root.findViewById(R.id.no_result_notice);
            text.setVisibility(View.VISIBLE);
        }

        // The adapter holds the input view itself, not its text, so later changes to the field
        // happen in the view it was given.
        final RewardsAdapter adapter = new RewardsAdapter(
            rewards2Show,
            act,
            uniqueIdInput
        );

        recyclerView.setAdapter(adapter);

        bindViews(root);

        return root;
    }

    private void bindViews(View root) {

    }

    @Override
    public void onStop() {
        super.onStop();

        ((MainActivity)getActivity()).saveUniqueId(uniqueIdInput);
    }
}
