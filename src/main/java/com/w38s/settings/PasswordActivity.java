/*
 * onCreate binds three fields and the button. submit then checks them in order and posts the
 * current and new password through SettingsScreen.send. The checks short-circuit, so only the
 * first failing field gets an error. The confirmation is only compared and is never sent.
 */
package com.w38s.settings;

import android.os.Bundle;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnetix.app.R;

import java.util.Map;

/**
 * Changes the account password: the current one, the new one twice; sent to "change-password".
 */
public class PasswordActivity extends SettingsScreen {
    TextInputEditText passwordInput;
    TextInputEditText newPasswordInput;
    TextInputEditText confirmInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen(R.layout.settings_password_activity);
        passwordInput = findViewById(R.id.password);
        newPasswordInput = findViewById(R.id.new_password);
        confirmInput = findViewById(R.id.confirm_password);
        findViewById(R.id.button).setOnClickListener(v -> submit());
    }

    /**
     * Example: with a current password present and a new one of "12345" (length 5), the second
     * check fails. Only the new-password field shows an error, the confirmation is not checked,
     * and nothing is sent.
     */
    final void submit() {
        String password = text(passwordInput);
        String newPassword = text(newPasswordInput);
        // Same length rule as registration: 6 to 32 characters.
        boolean ok = (!password.isEmpty() || showError(passwordInput, R.string.error_current_password))
                && (newPassword.length() >= 6 && newPassword.length() <= 32 || showError(newPasswordInput, R.string.password_length_helper))
                && (newPassword.equals(text(confirmInput)) || showError(confirmInput, R.string.error_password_confirm));
        if (!ok) {
            return;
        }
        // The request starts from the session's auth params, and the two passwords are added on
        // top.
        Map<String, String> params = session.getAuthParams();
        params.put("password", password);
        params.put("new_password", newPassword);
        // There is no onSaved action, so on success the callback only shows the toast and leaves
        // the screen.
        send("change-password", params, null);
    }
}
