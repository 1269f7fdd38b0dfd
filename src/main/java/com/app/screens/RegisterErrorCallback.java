/*
 * Reports a failed verification request. A Play services ApiException gets the generic
 * cannot-verify message, and any other exception shows its own message in the error dialog.
 */
package com.app.screens;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.pelnetix.app.R;
import com.pelnetix.app.widget.AlertHelper;

class RegisterErrorCallback implements OnFailureListener {
    final RegisterActivity activity;

    RegisterErrorCallback(RegisterActivity registerActivity) { activity = registerActivity; }

    public void onFailure(Exception e) {
        if (e instanceof ApiException) {
            AlertHelper.showErrorDialog(activity.context, activity.getString(R.string.cannot_verify_request), false);
        } else {
            AlertHelper.showErrorDialog(activity.context, e.getMessage(), false);
        }
    }
}
