/*
 * PIN entry listener for the startup screen: a matching entry hides the PIN layout, shows progress
 * and starts fetching startup data.
 */
package com.app.screens;

import android.view.View;

import com.pelnetix.app.R;

import in.arjsna.passcodeview.PassCodeView;

class StartupPinListener implements PassCodeView.TextChangeListener {
    final StartupActivity activity;
    final String pin;

    StartupPinListener(StartupActivity activity, String pin) {
        this.activity = activity;
        this.pin = pin;
    }

    @Override
    public void onTextChanged(String input) {
        // A 4- or 5-digit entry may still be incomplete, so only a 6-digit mismatch is flagged
        switch (input.length()) {
            case 4:
            case 5:
                // Entries of 4 or 5 digits are compared as they are typed, so a 4-digit PIN
                // matches on its fourth digit; shorter entries do nothing.
                if (input.equals(pin)) {
                    activity.findViewById(R.id.pinLayout).setVisibility(View.GONE);
                    activity.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                    activity.fetchStartupData();
                }
                break;
            case 6:
                // At 6 digits a mismatch marks the view as in error; other lengths reach no case.
                if (input.equals(pin)) {
                    activity.findViewById(R.id.pinLayout).setVisibility(View.GONE);
                    activity.findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                    activity.fetchStartupData();
                } else {
                    activity.passCodeView.setError(true);
                }
                break;
        }
    }
}
