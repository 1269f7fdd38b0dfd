/*
 * Swipe-to-refresh handler that reloads the fragment's transactions from page one while the layout
 * shows its own spinner.
 */
package com.w38s.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TransactionsFragment fragment;

    RefreshListener(TransactionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reload();
    }
}
