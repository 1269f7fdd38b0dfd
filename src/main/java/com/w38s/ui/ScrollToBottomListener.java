/*
 * Loads the next notification page when the nested scroll view reaches its very bottom. The bottom
 * test compares y with the child's height minus the view's height: a 2400px child in a 1600px view
 * is at the bottom when y is 800. It then stores the item count and last visible position in the
 * fragment. If more pages remain, nothing is loading and the last item is within threshold of the
 * end, it sets loading and posts ScrollLoadRunnable.
 */
package com.w38s.ui;

import android.view.View;

import androidx.core.widget.NestedScrollView;

class ScrollToBottomListener implements NestedScrollView.OnScrollChangeListener {
    final NotificationsFragment fragment;

    ScrollToBottomListener(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(NestedScrollView view, int x, int y, int oldX, int oldY) {
        // Scrolled all the way to the bottom
        if (y == (view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight())) {
            fragment.totalItemCount = fragment.layoutManager.getItemCount();
            fragment.lastVisibleItem = fragment.layoutManager.findLastVisibleItemPosition();
            if (fragment.page < fragment.pages &&
                    !fragment.loading &&
                    fragment.totalItemCount <= fragment.lastVisibleItem + fragment.threshold) {
                // loading is set before the posted runnable runs, so further scroll events in the
                // meantime do not post a second one.
                fragment.loading = true;
                fragment.progressBar.setVisibility(View.VISIBLE);
                fragment.progressBar.post(new ScrollLoadRunnable(this));
            }
        }
    }
}
