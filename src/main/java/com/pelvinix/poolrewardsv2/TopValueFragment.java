/*
 * Lists type "1" rewards whose label parses to at least 1000, in two value groups: labels from
 * 5000 up first, then those from 1000 to 4999. Within each group the activity's list order is
 * kept. The view also has the shared unique-id flow: a loading dialog and a restore of the saved
 * id one second later, then a save in onStop.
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

public class TopValueFragment extends Fragment {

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

        View root = inflater.inflate(R.layout.fragment_topvalue, container, false);

        final RewardDialog dia = new RewardDialog();
        dia.showMessage(this.getActivity(), "Loading Rewards. Please wait...");

        uniqueIdInput = root.findViewById(R.id.uniqueid);

        final android.os.Handler handler = new android.os.Handler();
        // The no-argument Handler posts to the UI thread's looper, so the restore runs after this
        // method returns, about 1000 ms later.
        handler.postDelayed(new TopValueUniqueIdTask(this, dia), 1000);

        RecyclerView recyclerView = root.findViewById(R.id.rewardsRecyclerView);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        MainActivity act = ((MainActivity)getActivity());

        List<RewardItem> rewards2Show = new ArrayList<>();

        for (RewardItem reward : act.getRewards()) {
            // && stops at the type test, so parseInt only sees labels of type "1" entries. A label
            // of "5000" passes here, while "4999" waits for the second pass.
            if (reward.getType().equals("1") && Integer.parseInt(reward.getLabel()) >= 5000) {
                rewards2Show.add(reward);
            }
        }

        // The second pass adds the 1000–4999 group after the first. For labels 1200, 8000, 3000
        // and 500, the result is 8000, 1200, 3000, and 500 is left out.
        for (RewardItem reward : act.getRewards()) {
            if (reward.getType().equals("1")
                    && Integer.parseInt(reward.getLabel()) >= 1000
                    && Integer.parseInt(reward.getLabel()) < 5000) {
                rewards2Show.add(reward);
            }
        }

        // If neither group has entries, the empty-state text is shown beside an adapter with no
        // rows.
        if (rewards2Show.isEmpty()) {
            TextView text = root.findViewById(R.id.no_result_notice);
            text.setVisibility(View.VISIBLE);
        }

        // The adapter is handed the input view itself, the same field the delayed task fills.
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
