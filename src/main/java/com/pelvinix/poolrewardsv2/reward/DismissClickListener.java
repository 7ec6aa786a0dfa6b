package com.pelvinix.poolrewardsv2.reward;

import android.content.DialogInterface;

/**
 * Define {@link android.support.v7.app.AlertDialog} {@link DialogInterface.OnClickListener} behaviour.
 */
class DismissClickListener implements DialogInterface.OnClickListener {

    /**
     * {@link RewardsAdapter} To access {@link RecyclerView} context
     * and {@link List<RewardItem>} content.
     */
    final RewardsAdapter adapter;

    /**
     * Create new {@link DismissClickListener} instance.
     *
     * @param a {@link RewardsAdapter} Instance.
     */
    DismissClickListener(RewardsAdapter a) {
        adapter = a;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
