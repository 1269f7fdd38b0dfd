/*
 * On a successful Firebase instance-id lookup, stores the returned token in the session as the FCM
 * token and then continues startup with checkPin.
 */
package com.app.screens;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.InstanceIdResult;

class StartupTokenListener implements OnSuccessListener<InstanceIdResult> {

    final StartupActivity activity;

    StartupTokenListener(StartupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(InstanceIdResult result) {
        activity.session.setFcmToken(result.getToken());
        activity.checkPin();
    }
}
