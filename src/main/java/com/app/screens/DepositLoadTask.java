/*
 * Runs one deposit-history paging step: scrolls to the bottom, advances currentPage, then calls
 * loadHistory, so the load sees the new page number.
 */
package com.app.screens;

import androidx.core.widget.NestedScrollView;

class DepositLoadTask implements Runnable {

    final DepositScrollListener owner;

    DepositLoadTask(DepositScrollListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.scrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
        owner.activity.currentPage++;
        owner.activity.loadHistory();
    }
}
