package com.app.screens;

import com.pelnetix.app.R;
import com.pelnetix.app.widget.AlertHelper;

class TransactionVerifyListener implements b.a.a.a.g.e_2<b.a.a.a.e.d_2.a_2> {

    final TransactionDetailsActivity activity;

    TransactionVerifyListener(TransactionDetailsActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
    public void a(b.a.a.a.e.d_2.a_2 response) {
        // An empty result gets the same cannot-verify alert as a b_2 failure.
        if (!response.b().isEmpty()) {
            activity.verifyRequest(response.b());
        } else {
            AlertHelper.show(activity.context, activity.getString(R.string.cannot_verify_request), false);
        }
    }
}
