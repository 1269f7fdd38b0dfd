/*
 * Failure listener for a Google Play services task on the deposit details screen that reports the
 * error in a dialog.
 */
package com.app.screens;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.pelnetix.app.R;
import com.pelnetix.app.widget.AlertHelper;

class DepositErrorCallback implements OnFailureListener {
    final DepositDetailsActivity activity;

    DepositErrorCallback(DepositDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        // The dialog is shown in the activity's context, so that activity must still be showing
        // when the task fails.
        Context c = activity.context;
        String message;
        // ApiExceptions get the fixed cannot-verify text. Other exceptions show
        // getMessage(), which can be null.
        if (e instanceof ApiException) {
            message = activity.getString(R.string.cannot_verify_request);
        } else {
            message = e.getMessage();
        }
        AlertHelper.showErrorDialog(c, message, false);
    }
}
