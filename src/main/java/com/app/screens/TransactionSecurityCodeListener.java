/*
 * Dialog button handler that checks the typed security code and passes it with the captcha id and
 * token to the activity for submission.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnetix.app.R;
import com.w38s.util.Toaster;

class TransactionSecurityCodeListener implements DialogInterface.OnClickListener {
    final TransactionDetailsActivity activity;
    final TextInputEditText input;
    final String captchaId;
    final String captchaToken;

    TransactionSecurityCodeListener(TransactionDetailsActivity activity, TextInputEditText input, String captchaId, String captchaToken) {
        this.activity = activity;
        this.input = input;
        this.captchaId = captchaId;
        this.captchaToken = captchaToken;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String code = input.getText().toString();
        // Codes shorter than three characters, e.g. "12", get an error toast and are not sent;
        // "123" and longer go through with no check on content.
        if (code.length() < 3) {
            Toaster.makeText(activity.context, activity.getString(R.string.incorrect_security_code), Toast.LENGTH_SHORT, Toaster.ERROR).show();

            return;
        }

        activity.submitSecurityCode(code, captchaId, captchaToken);
    }
}
