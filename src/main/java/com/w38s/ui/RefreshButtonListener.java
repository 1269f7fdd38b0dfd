/*
 * Button on the balance screen that shows the swipe-refresh indicator itself and then restarts the
 * list from page 1. BalanceCallback hides the indicator again when the reply arrives.
 */
package com.w38s.ui;

import android.view.View;

class RefreshButtonListener implements View.OnClickListener {
    final BalanceFragment balanceFragment;

    RefreshButtonListener(BalanceFragment fragment) {
        this.balanceFragment = fragment;
    }

    @Override
    public void onClick(View v) {
        balanceFragment.refreshLayout.setRefreshing(true);
        balanceFragment.resetBalance();
    }
}
