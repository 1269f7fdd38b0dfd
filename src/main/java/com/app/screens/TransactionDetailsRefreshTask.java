package com.app.screens;

/**
 * Passes the current height of the details layout to
 * {@link TransactionDetailsActivity}.
 */
class TransactionDetailsRefreshTask implements Runnable {

    final TransactionDetailsActivity activity;

    TransactionDetailsRefreshTask(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The height is read when the task runs, not when it is created.
        activity.updateLayout(activity.detailsLayout.getHeight());
    }
}
