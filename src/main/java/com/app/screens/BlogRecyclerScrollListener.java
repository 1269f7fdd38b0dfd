/*
 * On every scroll of the blog list, asks the activity for more posts when three things hold: pages
 * remain, no load is running, and the list is no taller than the scroll view.
 */
package com.app.screens;

import androidx.recyclerview.widget.RecyclerView;

class BlogRecyclerScrollListener extends RecyclerView.OnScrollListener {

    final BlogActivity activity;

    BlogRecyclerScrollListener(BlogActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        if (activity.currentPage < activity.lastPage) {
            if (!activity.isLoading) {
                // When the list fits inside the scroll view, more pages can load from list scroll
                // events alone, without waiting for the bottom-of-scroll check in
                // BlogScrollListener.
                if (recyclerView.getHeight() <= activity.scrollView.getHeight()) {
                    activity.loadMore();
                }
            }
        }
    }
}
