/*
 * Click handler that sends any click on its view to the edit profile activity's onBackPressed.
 */
package com.app.screens;

import android.view.View;

class EditProfileBackListener implements View.OnClickListener {
    final EditProfileActivity activity;

    EditProfileBackListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
