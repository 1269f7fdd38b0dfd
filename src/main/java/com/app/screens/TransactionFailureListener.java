package com.app.screens;

import android.content.Context;

import com.pelnetix.app.R;
import com.pelnetix.app.widget.AlertHelper;

class TransactionFailureListener implements b.a.a.a.g.d_2 {

    final TransactionDetailsActivity activity;

    TransactionFailureListener(TransactionDetailsActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
    public void a(Exception paramException) {
        Context context;
        String message;

        // A b_2 exception gets the fixed cannot-verify text, the same text used for an empty
        // verify result. Any other exception shows its own message.
        if (paramException instanceof com.google.android.gms.common.api.b_2) {
            context = activity.context;
            message = activity.getString(R.string.cannot_verify_request);
        } else {
            context = activity.context;
            message = paramException.getMessage();
        }

        AlertHelper.show(context, message, false);
    }
}
