/*
 * Receives the SafetyNet reCAPTCHA result. A non-empty token is forwarded to submitRegistration;
 * an empty token shows the cannot-verify error instead of registering.
 */
package com.app.screens;

import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.tasks.OnSuccessListener;
import com.pelnetix.app.R;
import com.pelnetix.app.widget.AlertHelper;

class RegisterResultCallback implements OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse> {
    final RegisterActivity activity;

    RegisterResultCallback(RegisterActivity registerActivity) { activity = registerActivity; }

    public void onSuccess(SafetyNetApi.RecaptchaTokenResponse response) {
        // An empty token gives no proof of the check, so nothing is sent.
        if (!response.getTokenResult().isEmpty()) {
            activity.submitRegistration(response.getTokenResult());
        } else {
            AlertHelper.showErrorDialog(activity.context, activity.getString(R.string.cannot_verify_request), false);
        }
    }
}
