package com.pelvinix.poolrewardsv2.reward;

import b.a.a.r;
import b.a.a.w;

/**
 * Handles a failed grant reward request.
 */
class GrantErrorListener implements r.a_2 {

    /**
     * {@link ApplyClickListener} Instance.
     */
    final ApplyClickListener listener;

    GrantErrorListener(final ApplyClickListener l) {
        listener = l;
    }

    @Override
    public void a(w error) {
        // Show error alert.
        listener.adapter.showAlert("Something is wrong with your connection, please try again/later! ");
    }
}
