/*
 * Debounces the province field of EditProfileActivity with a timer that this watcher owns.
 */
package com.app.screens;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;

/**
 * Waits until the province text has rested for half a second, then lets ProvinceChangeRunnable
 * load that province's cities.
 */
class ProvinceTextWatcher implements TextWatcher {
    final EditProfileActivity activity;
    /**
     * Created up front so afterTextChanged always has a timer to cancel. A cancelled Timer cannot
     * take new tasks, so a fresh one replaces it each time.
     */
    private Timer timer = new Timer();

    ProvinceTextWatcher(EditProfileActivity activity) {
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
        timer.cancel();
        timer = new Timer();
        timer.schedule(new DelayedTextTask(this, s), 500);
    }
}
