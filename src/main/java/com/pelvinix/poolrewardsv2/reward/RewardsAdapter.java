package com.pelvinix.poolrewardsv2.reward;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvinix.poolrewardsv2.MainActivity;
import com.pelvinix.poolrewardsv2.R;

import java.util.List;

/**
 * Populate {@link RecyclerView} data adapter.
 */
public class RewardsAdapter extends RecyclerView.Adapter<RewardsAdapter.RewardViewHolder> {

    /**
     * Reward item List to be rendered in {@link RecyclerView}.
     */
    List<RewardItem> rewards;

    /**
     * {@link MainActivity} context instance.
     */
    MainActivity activity;

    /**
     * {@link EditText} TextInput to fill user unique id.
     */
    EditText uniqueIdInput;

    private int headerViewType = 1;

    /**
     * View Holder for the {@link RecyclerView}.
     */
    public class RewardViewHolder extends RecyclerView.ViewHolder {

        /**
         * Displays Reward code TextView reference.
         */
        public TextView codeText;

        /**
         * Displays Reward coins TextView reference.
         */
        public TextView coinsText;

        /**
         * Displays Apply Reward button reference.
         */
        public Button applyButton;

        /**
         * Displays item progress bar.
         */
        public ProgressBar progressBar;

        /**
         * Displays item layout.
         */
        public LinearLayout layout;

        public RewardViewHolder(final View row) {
            super(row);

            codeText = row.findViewById(R.id.rewardCode);
            coinsText = row.findViewById(R.id.rewardCoins);
            applyButton = row.findViewById(R.id.applyCodeBtn);
            progressBar = row.findViewById(R.id.progressBar);
            layout = row.findViewById(R.id.recyclerLayout);
        }
    }

    /**
     * Create new {@link RecyclerView} data adaper.
     *
     * @param data     The list of data to be rendered in a list.
     * @param act      The {@link MainActivity} context.
     * @param editText The unique id input field.
     */
    public RewardsAdapter(final List<RewardItem> data, final MainActivity act, EditText editText) {
        rewards = data;

        activity = act;

        uniqueIdInput = editText;

        // Item ids are stable (item id is the position).
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return rewards.size();
    }

    @Override
    public long getItemId(final int pos) {
        return pos;
    }

    @Override
    public void onBindViewHolder(final RewardViewHolder viewHolder, final int position) {
        // Get item properties.
        RewardItem r = rewards.get(position);
        viewHolder.codeText.setText(r.getCode());
        viewHolder.coinsText.setText(r.getType().equals("2") ? r.getItem() : r.getLabel());

        // Finally apply ui state to Apply button.
        // if it's first run setup basic style
        // otherwise setup style based on saved state.
        if (r.getState() == 1) {
            setButtonStatus(viewHolder.applyButton, R.string.applying);
            // setup item progress bar
            viewHolder.progressBar.setVisibility(View.VISIBLE);
        } else if (r.getState() == 2) {
            setButtonStatus(viewHolder.applyButton, R.string.success);
            // setup item progress bar
            viewHolder.progressBar.setVisibility(View.INVISIBLE);
        } else if (r.getState() == 3) {
            setButtonStatus(viewHolder.applyButton, R.string.error);
            // setup item progress bar
            viewHolder.progressBar.setVisibility(View.INVISIBLE);
        } else {
            setApplyState(viewHolder.applyButton);
            // setup item progress bar
            viewHolder.progressBar.setVisibility(View.INVISIBLE);
        }

        // bind Apply button click listener.
        viewHolder.applyButton.setOnClickListener(new ApplyClickListener(this, viewHolder, r, position));
    }

    @Override
    public int getItemViewType(int position) {
        if (position % 5 == 0)
            return headerViewType;
        else
            return 2;
    }

    @Override
    public RewardViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflate the xml template into a view.
        Context context = parent.getContext();

        View row = LayoutInflater.from(context)
                .inflate(R.layout.cardview_rewards, parent, false);

        return new RewardViewHolder(row);
    }

    /**
     * Set {@link Button} style and state.
     *
     * @param button {@link Button} reference.
     * @param id     label string id.
     */
    void setButtonStatus(final Button button, int id) {
        button.setEnabled(false);
        button.setText(button.getResources().getString(id));
        button.setBackgroundColor(ContextCompat.getColor(button.getContext(), R.color.colorBox));
        button.setTextColor(Color.BLACK);
    }

    /**
     * Show an alert dialog with the given message.
     *
     * @param message Error message.
     */
    void showAlert(final String message) {
        AlertDialog _alertDialog = new AlertDialog.Builder(activity).create();
        _alertDialog.setTitle("Alert");
        _alertDialog.setMessage(message);
        _alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DismissClickListener(this));
        _alertDialog.show();
    }

    /**
     * Set {@link Button} style and state to the basic apply style.
     *
     * @param button {@link Button} reference.
     */
    private void setApplyState(final Button button) {
        button.setText(button.getResources().getString(R.string.apply));
        button.setBackgroundColor(ContextCompat.getColor(button.getContext(), R.color.colorPrimaryDark));
        button.setTextColor(Color.WHITE);
        button.setEnabled(true);

    }

    /**
     * Load and show an interstitial ad when the counter is 0, otherwise
     * advance the counter, wrapping it to 0 after 4.
     */
    final void showAdIfDue() {
        if (activity.counter == 0) {
            final com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(activity);
            interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
            com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
            interstitial.loadAd(adRequest);
            interstitial.setAdListener(new InterstitialAdListener(this, interstitial));
        } else {
            activity.counter++;
            if (activity.counter == 4) {
                activity.counter = 0;
            }
        }
    }
}
