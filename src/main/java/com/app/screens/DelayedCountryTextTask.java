/*
 * Runs on the Timer's background thread once the delay ends and moves the work to the UI thread
 * through CountryChangeRunnable, since view changes need that thread.
 */
package com.app.screens;

import android.text.Editable;

import java.util.TimerTask;

class DelayedCountryTextTask extends TimerTask {

    final CountryTextWatcher owner;
    final Editable text;

    DelayedCountryTextTask(
            CountryTextWatcher item,
            Editable string
    ){
        owner = item;
        text = string;
    }

    @Override
    public void run() {

        owner.activity.runOnUiThread(new CountryChangeRunnable(this));

    }

}
