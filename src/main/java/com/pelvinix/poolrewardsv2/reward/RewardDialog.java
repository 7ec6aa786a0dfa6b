package com.pelvinix.poolrewardsv2.reward;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.pelvinix.poolrewardsv2.R;

/**
 * Reward dialog to show messages.
 */
public class RewardDialog {

    /**
     * Dialog instance.
     */
    private Dialog dialog = null;

    /**
     * Start the dialog to show detailed info.
     *
     * @param context The current context.
     * @param message The message to display it.
     */
    public void showMessage(Activity context, String message) {

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialogbox);

        TextView detialView = dialog.findViewById(R.id.text_dialog);
        detialView.setText(message);

        dialog.show();
    }

    /**
     * Closes and dismisses the dialog.
     */
    public void dismissDialog() {
        dialog.dismiss();
    }

}
