/*
 * Debounces edits of the country field with a Timer, so only the last change in a burst reaches
 * the province reset.
 */
package com.app.screens;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;

/**
 * Waits until the country text has rested for half a second, then lets CountryChangeRunnable
 * reset the province field.
 */
class CountryTextWatcher implements TextWatcher {
    final EditProfileActivity activity;
    private Timer timer = new Timer();

    CountryTextWatcher(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // A cancelled Timer drops its pending task and accepts no new ones, so a fresh Timer is
        // made; typing several letters within 500 ms runs only one task, for the last change.
        timer.cancel();
        timer = new Timer();
        timer.schedule(new DelayedCountryTextTask(this, s), 500);
    }
}
