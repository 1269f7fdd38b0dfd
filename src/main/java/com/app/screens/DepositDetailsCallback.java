package com.app.screens;

import com.pelnetix.app.R;
import com.pelnetix.app.widget.AlertHelper;

class DepositDetailsCallback implements b.a.a.a.g.e_2<b.a.a.a.e.d_2.a_2> {

    final DepositDetailsActivity activity;

    DepositDetailsCallback(DepositDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.a.a.a.e.d_2.a_2 result) {
        // An empty b() value shows the cannot-verify alert. Any other value is opened as the
        // payment URL.
        if (!result.b().isEmpty()) {
            activity.openPaymentUrl(result.b());
        } else {
            AlertHelper.show(activity.context, activity.getString(R.string.cannot_verify_request), false);
        }
    }
}
