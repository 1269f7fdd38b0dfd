/*
 * Receives the SafetyNet reCAPTCHA response on the transaction details screen. A non-empty token
 * is passed to the activity's verifyRequest.
 */
package com.app.screens;

import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnSuccessListener;
import com.pelnetix.app.R;
import com.pelnetix.app.widget.AlertHelper;

class TransactionVerifyListener implements OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse> {

    final TransactionDetailsActivity activity;

    TransactionVerifyListener(TransactionDetailsActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
    public void onSuccess(SafetyNetApi.RecaptchaTokenResponse response) {
        // An empty result gets the same cannot-verify alert as an ApiException failure.
        if (!response.getTokenResult().isEmpty()) {
            // verifyRequest only receives a non-empty token from this listener.
            activity.verifyRequest(response.getTokenResult());
        } else {
            AlertHelper.showErrorDialog(activity.context, activity.getString(R.string.cannot_verify_request), false);
        }
    }
}
