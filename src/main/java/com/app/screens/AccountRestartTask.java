/*
 * Restarts the listener's activity: it stops the refresh spinner, starts the same intent with
 * "animation" set to "none", then finishes the current instance.
 */
package com.app.screens;

class AccountRestartTask implements Runnable {

    final HomeRefreshListener listener;

    AccountRestartTask(HomeRefreshListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {

        listener.refreshLayout.setRefreshing(false);

        listener.activity.startActivity(listener.activity.getIntent().putExtra("animation", "none"));

        listener.activity.finish();
    }
}
