/*
 * Clears the home screen's exitPending flag when run, ending the pending-exit state.
 */
package com.app.screens;

class HomeResetFlagRunnable implements Runnable {
    final HomeActivity activity;

    HomeResetFlagRunnable(HomeActivity homeActivity) { this.activity = homeActivity; }

    public void run() {
        activity.exitPending = false;
    }
}
