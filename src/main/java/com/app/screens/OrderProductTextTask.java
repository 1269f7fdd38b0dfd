/*
 * Runs on the UI thread for a search timer tick. It normalizes the text held by the timer task and
 * passes it to the activity's provider detection.
 */
package com.app.screens;

class OrderProductTextTask implements Runnable {

    final OrderSearchTimerTask owner;

    OrderProductTextTask(OrderSearchTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        OrderActivity activity = owner.owner.activity;

        OrderActivity.accessDetectProvider(activity, activity.normalizePhone(owner.text.toString()));
    }
}
