/*
 * Scroll listener that loads the next product page when the scroll view hits bottom and the list
 * is near its last item; ProductVouchersCallback resets the loading flag and page index it sets.
 */
package com.app.screens;

import android.view.View;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;

import com.pelnetix.app.R;

class ProductScrollListener implements NestedScrollView.OnScrollChangeListener {
    final ProductChoicesActivity activity;
    final NestedScrollView scrollView;

    ProductScrollListener(ProductChoicesActivity activity, NestedScrollView scrollView) {
        this.activity = activity;
        this.scrollView = scrollView;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Bottom is reached when scrollY equals the child's height minus the viewport's, e.g. 2400
        // − 800 = 1600.
        if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
            activity.totalItemCount = activity.layoutManager.getItemCount();
            activity.lastVisibleItem = activity.layoutManager.findLastVisibleItemPosition();

            // With 20 items, last visible position 17 and threshold 5, 20 <= 22 so a page loads;
            // loading is set first so further bottom scrolls are ignored until the request ends.
            if (activity.pageIndex < activity.pageTotal && !activity.loading && activity.totalItemCount <= activity.lastVisibleItem + activity.visibleThreshold) {
                activity.loading = true;
                ++activity.pageIndex;

                ProgressBar bar = activity.findViewById(R.id.progressBar);
                bar.setVisibility(View.VISIBLE);
                bar.post(new ProductLoadRunnable(this));

                activity.loadNextPage();
            }
        }
    }
}
