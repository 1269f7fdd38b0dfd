/*
 * When the startup task fails, startup still goes on to the activity's checkPin, the same step
 * StartupTokenListener reaches after it saves a token.
 */
package com.app.screens;

import com.google.android.gms.tasks.OnFailureListener;

class StartupFailureListener implements OnFailureListener {

    final StartupActivity activity;

    StartupFailureListener(StartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Exception e) {
        activity.checkPin();
    }
}
