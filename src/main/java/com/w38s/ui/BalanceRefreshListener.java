/*
 * Restarts the balance list from page 1 through resetBalance when the user pulls to refresh;
 * BalanceCallback turns the indicator off once the reply comes.
 */
package com.w38s.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class BalanceRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final BalanceFragment balanceFragment;

    BalanceRefreshListener(BalanceFragment fragment) {
        this.balanceFragment = fragment;
    }

    @Override
    public void onRefresh() {
        balanceFragment.resetBalance();
    }
}
