package com.pelvinix.poolrewardsv2.reward;

import android.net.Uri;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;

import com.pelvinix.poolrewardsv2.R;

/**
 * Apply button {@link View.OnClickListener} behaviour.
 */
class ApplyClickListener implements View.OnClickListener {

    /**
     * {@link RewardsAdapter} To access {@link RecyclerView} context
     * and {@link List<RewardItem>} content.
     */
    final RewardsAdapter adapter;

    /**
     * {@link RewardsAdapter.RewardViewHolder} ViewHolder instance.
     */
    final RewardsAdapter.RewardViewHolder holder;

    /**
     * {@link RewardItem} bound to the row.
     */
    final RewardItem reward;

    /**
     * Item position in {@link RecyclerView}.
     */
    final int position;

    /**
     * Create new {@link ApplyClickListener} instance.
     *
     * @param a {@link RewardsAdapter} Instance.
     * @param h {@link RewardsAdapter.RewardViewHolder} ViewHolder instance.
     * @param r {@link RewardItem} Instance.
     * @param p position in {@link RecyclerView}.
     */
    ApplyClickListener(final RewardsAdapter a, final RewardsAdapter.RewardViewHolder h, final RewardItem r, final int p) {
        adapter = a;
        holder = h;
        reward = r;
        position = p;
    }

    @Override
    public void onClick(final View v) {
        // remove focus from unique id input text field.
        adapter.uniqueIdInput.clearFocus();
        // validate unique id input.
        if (adapter.uniqueIdInput.getText().toString().length() <= 0) {
            adapter.showAlert("Please enter Unique ID!");
            return;
        }
        if (!adapter.uniqueIdInput.getText().toString().matches("\\d+")) {
            adapter.showAlert("Please enter integer values only, example: 123456789");
            return;
        }
        // show item progress bar.
        holder.progressBar.setVisibility(View.VISIBLE);
        // update reward state & UI.
        RewardItem r = new RewardItem(reward.getUrl(), reward.getCode(), reward.getLabel(), reward.getItem(), reward.getType(), reward.getIsToday(), 1, reward.getDocument());
        adapter.rewards.set(position, r);
        adapter.setButtonStatus(holder.applyButton, R.string.applying);

        // Access Volley library layer
        RequestQueue queue = RequestQueueSingleton.getInstance(adapter.activity).getRequestQueue();
        // url for the reward and user id where result will be returned as a String
        // response.
        String url = "http://services.miniclippt.com/v1/reward-links/grant-reward" +
                "?userId=" + Uri.encode(adapter.uniqueIdInput.getText().toString()) + "&url=" + Uri.encode(reward.getUrl());

        // Request a string response from the provided URL.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new GrantSuccessListener(this), new GrantErrorListener(this));

        // Add the request to the RequestQueue.
        queue.add(stringRequest);
    }
}
