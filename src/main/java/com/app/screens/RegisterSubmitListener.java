/*
 * Validates the registration form when submit is tapped and starts verification only when every
 * field passes.
 */
package com.app.screens;

import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnetix.app.R;

class RegisterSubmitListener implements View.OnClickListener {
    final RegisterActivity activity;

    RegisterSubmitListener(RegisterActivity registerActivity) { activity = registerActivity; }

    public void onClick(View v) {
        // Checks run in the order username, email, phone, password and stop at the first failure,
        // so only one field's error shows per tap. Each error is set on the TextInputLayout two
        // parents above the field. Username must be 4 to 32 characters, so "abc" fails here.
        if (activity.usernameInput.getText() == null || activity.usernameInput.getText().length() < 4 || activity.usernameInput.getText().length() > 32) {
            ((TextInputLayout) activity.usernameInput.getParent().getParent()).setErrorEnabled(true);
            ((TextInputLayout) activity.usernameInput.getParent().getParent()).setError(activity.getString(R.string.error_username_length));
        } else if (activity.emailInput.getText() == null || activity.emailInput.getText().length() < 4) {
            ((TextInputLayout) activity.emailInput.getParent().getParent()).setErrorEnabled(true);
            ((TextInputLayout) activity.emailInput.getParent().getParent()).setError(activity.getString(R.string.error_email));
        } else if (activity.phoneInput.getText() == null || activity.phoneInput.getText().length() < 4) {
            ((TextInputLayout) activity.phoneInput.getParent().getParent()).setErrorEnabled(true);
            ((TextInputLayout) activity.phoneInput.getParent().getParent()).setError(activity.getString(R.string.error_phone));
        } else if (activity.passwordInput.getText() == null || activity.passwordInput.getText().length() < 6 || activity.passwordInput.getText().length() > 32) {
            ((TextInputLayout) activity.passwordInput.getParent().getParent()).setErrorEnabled(true);
            ((TextInputLayout) activity.passwordInput.getParent().getParent()).setError(activity.getString(R.string.password_length_helper));
        } else {
            // This is reached only with a username of 4 to 32 characters, an email and phone of at
            // least 4 characters, and a password of 6 to 32 characters. The format of email and
            // phone is not checked here.
            activity.verifyAndRegister();
        }
    }
}
