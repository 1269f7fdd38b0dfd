package com.app.screens;

class StartupFailureListener implements b.a.a.a.g.d_2 {

    final StartupActivity activity;

    StartupFailureListener(StartupActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
    public void a(Exception paramException) {
        // Startup moves on to the PIN check even when this task fails.
        activity.checkPin();
    }
}
