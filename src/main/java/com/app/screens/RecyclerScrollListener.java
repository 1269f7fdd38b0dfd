/*
 * Starts the next page on each scroll when more pages remain, no load is running, and the list is
 * no taller than the enclosing scroll view.
 */
package com.app.screens;

import androidx.recyclerview.widget.RecyclerView;

class RecyclerScrollListener extends RecyclerView.OnScrollListener {
    final ProductSheetShowListener listener;

    RecyclerScrollListener(ProductSheetShowListener listener) {
        this.listener = listener;
    }

    @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if(listener.activity.page < listener.activity.totalPages) {
            if(! listener.activity.loading && recyclerView.getHeight() <= listener.activity.scrollView.getHeight()) {
                listener.activity.showTransactionsProgress();
            }
        }
    }
}
