/*
 * Runnable that reads the content view's height when it runs and passes it to the deposit
 * activity's updateLayout.
 */
package com.app.screens;

class DepositResizeTask implements Runnable {

    final DepositDetailsActivity activity;

    DepositResizeTask(DepositDetailsActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
    public void run() {
        activity.updateLayout(activity.contentView.getHeight());
    }
}
