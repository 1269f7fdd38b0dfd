package com.app.screens;

import android.content.Context;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.pelnetix.app.R;
import com.pelnetix.app.widget.AlertHelper;

class TransactionFailureListener implements OnFailureListener {

    final TransactionDetailsActivity activity;

    TransactionFailureListener(TransactionDetailsActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
    public void onFailure(Exception paramException) {
        Context context;
        String message;

        // An ApiException gets the fixed cannot-verify text, the same text used for an empty
        // verify result. Any other exception shows its own message.
        if (paramException instanceof ApiException) {
            context = activity.context;
            message = activity.getString(R.string.cannot_verify_request);
        } else {
            context = activity.context;
            message = paramException.getMessage();
        }

        AlertHelper.showErrorDialog(context, message, false);
    }
}
