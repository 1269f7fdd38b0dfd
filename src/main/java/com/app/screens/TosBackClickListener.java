/*
 * Sends a click on the attached view through the activity's onBackPressed handling.
 */
package com.app.screens;

import android.view.View;

class TosBackClickListener implements View.OnClickListener {
    final TosActivity activity;

    TosBackClickListener(TosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
