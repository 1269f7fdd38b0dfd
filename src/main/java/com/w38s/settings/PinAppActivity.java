/*
 * onCreate hides the current-PIN field and the remove button when no PIN is stored. save and
 * remove both pass checkCurrent first, then write to session and leave the screen. No server call
 * is made. An empty stored PIN means no PIN, and remove stores exactly that.
 */
package com.w38s.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnetix.app.R;
import com.w38s.util.Toaster;

/**
 * Sets, changes or removes the app PIN that the start-up screen asks for. It is kept on the
 * device only (AppDataStore.setPinApp); changing or removing it needs the current PIN.
 */
public class PinAppActivity extends SettingsScreen {
    TextInputEditText currentInput;
    TextInputEditText pinInput;
    TextInputEditText confirmInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupScreen(R.layout.settings_pin_app_activity);
        currentInput = findViewById(R.id.current_pin);
        pinInput = findViewById(R.id.pin);
        confirmInput = findViewById(R.id.confirm_pin);
        findViewById(R.id.button).setOnClickListener(v -> save());
        findViewById(R.id.remove).setOnClickListener(v -> remove());
        // Without a stored PIN there is nothing to confirm or remove.
        if (session.getPinApp().isEmpty()) {
            // The hidden field is still bound, but checkCurrent ignores it while the stored PIN is
            // empty.
            findViewById(R.id.current_pin_layout).setVisibility(View.GONE);
            findViewById(R.id.remove).setVisibility(View.GONE);
        }
    }

    /**
     * Returns true when no PIN is stored or the typed PIN matches the stored one. Otherwise it
     * marks the current-PIN field through showError and returns false.
     */
    private boolean checkCurrent() {
        return session.getPinApp().isEmpty() || text(currentInput).equals(session.getPinApp())
                || showError(currentInput, R.string.error_wrong_pin);
    }

    /**
     * Order matters: a wrong current PIN stops the checks before the new PIN is looked at.
     * Example: "12a4" and "1234567" fail the \d{4,6} match, while "0123" passes and must then
     * equal the confirmation.
     */
    final void save() {
        String pin = text(pinInput);
        // The start-up check accepts PINs of 4 to 6 digits.
        boolean ok = checkCurrent()
                && (pin.matches("\\d{4,6}") || showError(pinInput, R.string.error_pin_length))
                && (pin.equals(text(confirmInput)) || showError(confirmInput, R.string.error_pin_confirm));
        if (!ok) {
            return;
        }
        session.setPinApp(pin);
        Toaster.makeText(this, getString(R.string.pin_app_saved), Toast.LENGTH_SHORT, Toaster.SUCCESS).show();
        // Leaves through SettingsScreen.onBackPressed, so the back slide transition plays here as
        // well.
        onBackPressed();
    }

    final void remove() {
        if (!checkCurrent()) {
            return;
        }
        session.setPinApp("");
        Toaster.makeText(this, getString(R.string.pin_app_removed), Toast.LENGTH_SHORT, Toaster.SUCCESS).show();
        onBackPressed();
    }
}
