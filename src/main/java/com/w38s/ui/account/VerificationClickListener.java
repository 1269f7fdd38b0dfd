/*
 * Starts VerificationsActivity from the profile fragment when the account status row is tapped;
 * the listener is attached only when setAccountStatus runs.
 */
package com.w38s.ui.account;

import android.content.Intent;
import android.view.View;

import com.app.screens.VerificationsActivity;

class VerificationClickListener implements View.OnClickListener {
    final AccountProfileFragment fragment;

    VerificationClickListener(AccountProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getContext(), VerificationsActivity.class));
    }
}
