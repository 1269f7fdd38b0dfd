/*
 * Refresh button click handler that shows the swipe-refresh spinner, then reloads the fragment's
 * transactions from page one.
 */
package com.w38s.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final TransactionsFragment fragment;

    RefreshClickListener(TransactionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.refreshLayout.setRefreshing(true);
        fragment.reload();
    }
}
