/*
 * Starts loading the next deposit history page when the list scrolls and more pages remain, with
 * DepositListLoadTask doing the load. It reads and writes DepositActivity's currentPage,
 * totalPages, isLoading and progressBar as shared state; this class only ever sets isLoading to
 * true.
 */
package com.app.screens;

import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

class DepositListScrollListener extends RecyclerView.OnScrollListener
{
    final DepositActivity activity;
    final NestedScrollView scrollView;

    DepositListScrollListener(DepositActivity activity, NestedScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // isLoading is set before the post so later scroll events don't start a second load. The
        // load itself runs from the progress bar's queued message.
        if (activity.currentPage < activity.totalPages && !activity.isLoading && recyclerView.getHeight() <= scrollView.getHeight()) {
            activity.isLoading = true;
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.post(new DepositListLoadTask(this));
        }
    }
}
