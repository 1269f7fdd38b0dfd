/*
 * Routes the toolbar's navigation tap into the activity's onBackPressed, so the up arrow takes
 * whatever back path that activity defines.
 */
package com.app.screens;

import android.view.View;

/**
 * Toolbar navigation of the e-mail verification screen: acts like the system back key.
 */
class BackNavigationListener implements View.OnClickListener {
    final EmailVerificationActivity activity;

    BackNavigationListener(EmailVerificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
