/*
 * Validates the transfer form inside the balance sheet and calls sendBalance only when the user,
 * amount and password fields all pass; the note is optional.
 */
package com.app.screens;

import android.view.View;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.pelnetix.app.R;

class TransferSubmitListener implements View.OnClickListener {
    final BalanceDialogShowListener showListener;

    TransferSubmitListener(BalanceDialogShowListener balanceDialogShowListener) { showListener = balanceDialogShowListener; }

    public void onClick(View v) {
        TextInputEditText userInput = (TextInputEditText) showListener.view.findViewById(R.id.user);
        TextInputEditText amountInput = (TextInputEditText) showListener.view.findViewById(R.id.amount);
        TextInputEditText noteInput = (TextInputEditText) showListener.view.findViewById(R.id.note);
        TextInputEditText passwordInput = (TextInputEditText) showListener.view.findViewById(R.id.password);
        // All three checks run regardless of earlier failures, so every invalid field shows its
        // error at once and errors counts them.
        int errors = 0;
        if (userInput.getText() == null || userInput.getText().length() < 4) {
            // This is the first check, so the count becomes 1.
            errors = 0 + 1;
            ((TextInputLayout) userInput.getParent().getParent()).setError(showListener.activity.getString(R.string.error_username_length));
        }
        // Amount needs at least 3 characters as text, so "50" fails and "500" passes; the value
        // itself is not parsed.
        if (amountInput.getText() == null || amountInput.getText().length() < 3) {
            errors++;
            ((TextInputLayout) amountInput.getParent().getParent()).setError(showListener.activity.getString(R.string.error_transfer_amount));
        }
        if (passwordInput.getText() == null || passwordInput.getText().length() < 6) {
            errors++;
            ((TextInputLayout) passwordInput.getParent().getParent()).setError(showListener.activity.getString(R.string.password_length_helper));
        }
        if (errors == 0) {
            // A null note is sent as an empty string.
            showListener.activity.sendBalance(userInput.getText().toString(), amountInput.getText().toString(), noteInput.getText() == null ? "" : noteInput.getText().toString(), passwordInput.getText().toString());
        }
    }
}
