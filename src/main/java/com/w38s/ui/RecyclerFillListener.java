/*
 * Loads more notification pages while the loaded rows are too few to fill the nested scroll view.
 * On each RecyclerView scroll event, if more pages remain, nothing is loading and the list is no
 * taller than the scroll view, it sets loading, shows the progress bar and posts FillListRunnable.
 */
package com.w38s.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class RecyclerFillListener extends RecyclerView.OnScrollListener {
    final NotificationsFragment fragment;

    RecyclerFillListener(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Keep loading pages while the list does not fill the scroll view
        if (fragment.page < fragment.pages &&
                !fragment.loading &&
                recyclerView.getHeight() <= fragment.scrollView.getHeight()) {
            fragment.loading = true;
            fragment.progressBar.setVisibility(View.VISIBLE);
            fragment.progressBar.post(new FillListRunnable(this));
        }
    }
}
