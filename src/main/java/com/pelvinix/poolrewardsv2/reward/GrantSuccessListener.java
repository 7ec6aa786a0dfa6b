package com.pelvinix.poolrewardsv2.reward;

import android.view.View;
import android.widget.Button;

import com.android.volley.Response;

import com.pelvinix.poolrewardsv2.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles the grant reward request response.
 */
class GrantSuccessListener implements Response.Listener<String> {

    /**
     * {@link ApplyClickListener} Instance.
     */
    final ApplyClickListener listener;

    /**
     * Create listener to handle request response.
     *
     * @param l {@link ApplyClickListener} Instance.
     */
    GrantSuccessListener(ApplyClickListener l) {
        listener = l;
    }

    @Override
    public void onResponse(String response) {
        listener.holder.progressBar.setVisibility(View.GONE);
        listener.adapter.showAdIfDue();

        try {
            // parse api response to JSON.
            JSONObject jsonObject = new JSONObject(response);
            String data = jsonObject.getString("data");
            String message;
            // no data found, error occurred!
            if (data.equals("null")) {
                // fetch error message code.
                int messageCode = jsonObject.getInt("code");

                // get message from code
                switch (messageCode) {
                    case 1500:
                        message = "The specified Reward was already granted to this user!";
                        break;
                    case 1501:
                        listener.reward.getDocument().getReference().delete();
                        message = "Opps! Sorry, That code is expired!";
                        break;
                    case 1502:
                        message = "The specified Reward does not exist!";
                        break;
                    case 1504:
                        message = "Something is wrong please make sure your unique id is valid.";
                        break;
                    case 1505:
                        message = "Sorry but according to 8 ball pool new policy we can only use 2 reward code per day!";
                        break;
                    default:
                        message = "Something is wrong please try again!";
                        break;
                }

                // show message to user.
                listener.adapter.showAlert(message);

                // update reward state & UI.
                RewardItem r = new RewardItem(listener.reward.getUrl(), listener.reward.getCode(), listener.reward.getLabel(), listener.reward.getItem(), listener.reward.getType(), listener.reward.getIsToday(), 3, listener.reward.getDocument());
                listener.adapter.rewards.set(listener.position, r);
                listener.holder.applyButton.setText(listener.holder.applyButton.getResources().getString(R.string.error));
            } else {
                // update reward state & UI.
                RewardItem r = new RewardItem(listener.reward.getUrl(), listener.reward.getCode(), listener.reward.getLabel(), listener.reward.getItem(), listener.reward.getType(), listener.reward.getIsToday(), 2, listener.reward.getDocument());
                listener.adapter.rewards.set(listener.position, r);
                listener.holder.applyButton.setText(listener.holder.applyButton.getResources().getString(R.string.success));
            }
        } catch (JSONException e) {
            // Show error alert.
            listener.adapter.showAlert("Something is wrong. Please try agein!");
            e.printStackTrace();
            // Put the row back as it was before Apply, so that it can be tried again.
            listener.adapter.rewards.set(listener.position, listener.reward);
            listener.adapter.notifyItemChanged(listener.position);
        }
    }
}
