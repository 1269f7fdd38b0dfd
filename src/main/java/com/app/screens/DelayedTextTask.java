/*
 * Runs on the Timer's background thread and hands the text captured at scheduling time to
 * ProvinceChangeRunnable on the activity's UI thread.
 */
package com.app.screens;

import android.text.Editable;

import java.util.TimerTask;

class DelayedTextTask extends TimerTask {
    final ProvinceTextWatcher owner;
    final Editable text;

    DelayedTextTask(ProvinceTextWatcher o, Editable e) {
        super();
        owner = o;
        text = e;
    }

    @Override public void run() {
        owner.activity.runOnUiThread(new ProvinceChangeRunnable(this));
    }
}
