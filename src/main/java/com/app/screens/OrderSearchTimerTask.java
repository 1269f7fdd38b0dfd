/*
 * Timer task that keeps the text it was created with. When it fires on the timer's thread, it
 * posts the real work to the activity's UI thread.
 */
package com.app.screens;

import android.text.Editable;

import java.util.TimerTask;

class OrderSearchTimerTask extends TimerTask {

    final PhoneTextWatcher owner;

    final Editable text;

    OrderSearchTimerTask(PhoneTextWatcher owner, Editable text) {
        this.owner = owner;
        this.text = text;
    }

    @Override
    public void run() {

        owner.activity.runOnUiThread(new OrderProductTextTask(this));
    }
}
