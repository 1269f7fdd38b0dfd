package com.app.screens;

import android.view.View;

/**
 * Posted by DepositScrollListener2 after it sets isLoading. currentPage is raised before
 * loadHistory, so the next page is the one requested.
 */
class DepositLoadTask2 implements Runnable{
    final DepositScrollListener2 job;

    DepositLoadTask2(DepositScrollListener2 listener) {
        job = listener;
    }

    @Override
    public void run() {
        job.scrollView.fullScroll(View.FOCUS_DOWN);
        job.activity.currentPage++;
        job.activity.loadHistory();
    }
}
