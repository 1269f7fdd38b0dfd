package com.app.screens;

import androidx.core.widget.NestedScrollView;

class LoadMoreScrollListener implements NestedScrollView.OnScrollChangeListener {
    final ProductSheetShowListener listener;

    LoadMoreScrollListener(ProductSheetShowListener l) {
        listener = l;
    }

    @Override
    public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Fires only at the exact bottom, where the maximum scrollY is child height minus viewport
        // height. For example, 2000 - 800 = 1200.
        if (scrollY == view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight()) {
            listener.activity.totalItemCount = listener.layoutManager.j();
            listener.activity.lastVisibleItem = listener.layoutManager.H();
            // Nothing loads once the last page is reached.
            if(listener.activity.currentPage < listener.activity.lastPage) {
                // Loads when the item count is within visibleThreshold of the last visible item.
                // For example, 20 items, last visible 15 and threshold 5 gives 20 <= 20, so more
                // items load.
                if(! listener.activity.isLoading && listener.activity.totalItemCount <= (listener.activity.lastVisibleItem + listener.activity.visibleThreshold)) {
                    listener.activity.loadMore();
                }
            }
        }
    }
}
