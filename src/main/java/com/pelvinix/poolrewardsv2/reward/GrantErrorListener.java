package com.pelvinix.poolrewardsv2.reward;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Handles a failed grant reward request.
 */
class GrantErrorListener implements Response.ErrorListener {

    /**
     * {@link ApplyClickListener} Instance.
     */
    final ApplyClickListener listener;

    GrantErrorListener(final ApplyClickListener l) {
        listener = l;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Show error alert.
        listener.adapter.showAlert("Something is wrong with your connection, please try again/later! ");
        // Put the row back as it was before Apply, so that it can be tried again.
        listener.adapter.rewards.set(listener.position, listener.reward);
        listener.adapter.notifyItemChanged(listener.position);
    }
}
