/*
 * Debounces the order screen's phone input. Every edit cancels the activity's shared timer and
 * starts a new one, whose OrderSearchTimerTask runs half a second later.
 */
package com.app.screens;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Timer;

/**
 * Watches the phone field of the order screen and runs provider detection once typing pauses.
 */
class PhoneTextWatcher implements TextWatcher {
    final OrderActivity activity;

    PhoneTextWatcher(OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Each change restarts the delay, so only the last text is checked.
        if (activity.timer != null) {
            activity.timer.cancel();
        }
        activity.timer = new Timer();
        // The delay is 500 ms, so typing faster than that keeps pushing the check back. The
        // Editable passed is the field's own buffer, read when the task runs.
        activity.timer.schedule(new OrderSearchTimerTask(this, editable), 500);
    }
}
