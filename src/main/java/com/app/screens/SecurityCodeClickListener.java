/*
 * Handles the confirm button of a security-code dialog on the deposit details screen. It reads the
 * typed code and, if it is long enough, passes it to the activity's confirmDeposit together with
 * the account and provider ids; otherwise it only shows an error message.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnetix.app.R;
import com.w38s.util.Toaster;

class SecurityCodeClickListener implements DialogInterface.OnClickListener {

    final DepositDetailsActivity activity;
    final TextInputEditText codeInput;
    final String accountId;
    final String providerId;

    SecurityCodeClickListener(DepositDetailsActivity activity, TextInputEditText codeInput, String accountId, String providerId) {
        this.activity = activity;
        this.codeInput = codeInput;
        this.accountId = accountId;
        this.providerId = providerId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String securityCode = codeInput.getText().toString();
        // Codes of three or more characters are accepted, so "123" passes and "12" is rejected.
        if (securityCode.length() >= 3) {
            activity.confirmDeposit(securityCode, accountId, providerId);
        } else {
            Toaster.makeText(activity.context, activity.getString(R.string.incorrect_security_code), Toast.LENGTH_SHORT, Toaster.ERROR).show();
        }
    }
}
