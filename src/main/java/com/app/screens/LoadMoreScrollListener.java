package com.app.screens;

import androidx.core.widget.NestedScrollView;

class LoadMoreScrollListener implements NestedScrollView.OnScrollChangeListener {
    final ProductSheetShowListener listener;

    LoadMoreScrollListener(ProductSheetShowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onScrollChange(NestedScrollView view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Fires only at the exact bottom, where the maximum scrollY is child height minus viewport
        // height. For example, 2000 - 800 = 1200.
        if (scrollY == view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight()) {
            listener.activity.totalItemCount = listener.layoutManager.getItemCount();
            listener.activity.lastVisibleItem = listener.layoutManager.findLastVisibleItemPosition();
            // Nothing loads once the last page is reached.
            if(listener.activity.page < listener.activity.totalPages) {
                // Loads when the item count is within visibleThreshold of the last visible item.
                // For example, 20 items, last visible 19 and visibleThreshold 1 gives 20 <= 20, so more
                // items load.
                if(! listener.activity.loading && listener.activity.totalItemCount <= (listener.activity.lastVisibleItem + listener.activity.visibleThreshold)) {
                    listener.activity.showTransactionsProgress();
                }
            }
        }
    }
}
