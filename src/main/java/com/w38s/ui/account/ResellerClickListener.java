/*
 * Opens the reseller account link through the repository, which is taken from the fragment's
 * context on each tap of the account type row.
 */
package com.w38s.ui.account;

import android.view.View;

import com.pelnetix.app.model.AppDataStore;

class ResellerClickListener implements View.OnClickListener {
    final AccountProfileFragment fragment;

    ResellerClickListener(AccountProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        AppDataStore.getInstance(fragment.getContext()).openLink("akun/reseller");
    }
}
