/*
 * Scrolls the outer scroll view to its bottom so the progress bar is in view, then has the
 * activity request the next history page.
 */
package com.app.screens;

import android.view.View;

/**
 * Posted by DepositListScrollListener after it sets isLoading. currentPage is raised before
 * loadHistory, so the next page is the one requested.
 */
class DepositListLoadTask implements Runnable{
    final DepositListScrollListener job;

    DepositListLoadTask(DepositListScrollListener listener) {
        job = listener;
    }

    @Override
    public void run() {
        job.scrollView.fullScroll(View.FOCUS_DOWN);
        job.activity.currentPage++;
        job.activity.loadHistory();
    }
}
