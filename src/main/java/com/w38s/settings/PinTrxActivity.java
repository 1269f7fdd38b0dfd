/*
 * submit checks the PIN format, the confirmation and a non-empty password, in that order, and
 * stops at the first failure. It then posts the pin and the password together with the session's
 * auth params. The format is the same 4-to-6-digit rule as the app PIN screen, but this value is
 * not written to session.
 */
package com.w38s.settings;

import android.os.Bundle;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnetix.app.R;

import java.util.Map;

/**
 * Sets or changes the transaction PIN kept by the server: the new PIN twice and the account
 * password to confirm; sent to "change-pin".
 */
public class PinTrxActivity extends SettingsScreen {
    TextInputEditText pinInput;
    TextInputEditText confirmInput;
    TextInputEditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen(R.layout.settings_pin_trx_activity);
        pinInput = findViewById(R.id.pin);
        confirmInput = findViewById(R.id.confirm_pin);
        passwordInput = findViewById(R.id.password);
        findViewById(R.id.button).setOnClickListener(v -> submit());
    }

    final void submit() {
        String pin = text(pinInput);
        String password = text(passwordInput);
        // Example: "12345" with a matching confirmation but an empty password fails only the third
        // check, so only the password field shows an error.
        boolean ok = (pin.matches("\\d{4,6}") || showError(pinInput, R.string.error_pin_length))
                && (pin.equals(text(confirmInput)) || showError(confirmInput, R.string.error_pin_confirm))
                && (!password.isEmpty() || showError(passwordInput, R.string.error_current_password));
        if (!ok) {
            return;
        }
        Map<String, String> params = session.getAuthParams();
        params.put("pin", pin);
        params.put("password", password);
        // Nothing is updated locally on success, so onSaved is null.
        send("change-pin", params, null);
    }
}
