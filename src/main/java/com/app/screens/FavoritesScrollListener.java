/*
 * Loads favorites page by page as the user scrolls. When the scroll view reaches its exact bottom,
 * it checks the activity's paging counters. If another page is due, it marks a load as running,
 * moves to the next page and starts the request. It also shows the progress bar and slides the
 * navigation view out.
 */
package com.app.screens;

import android.view.View;

import androidx.core.widget.NestedScrollView;

class FavoritesScrollListener implements NestedScrollView.OnScrollChangeListener {

  final FavoritesActivity activity;

  FavoritesScrollListener(FavoritesActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrollChange(NestedScrollView v, int scrollX, int scrollY,
      int oldScrollX, int oldScrollY) {
    // load the next page once the bottom of the content is reached
    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
      activity.totalItemCount = activity.layoutManager.getItemCount();
      activity.lastVisibleItem = activity.layoutManager.findLastVisibleItemPosition();
      // All three checks must pass. There must be pages left, no load already running, and the
      // last visible row must be within visibleThreshold of the end of the list.
      if (activity.currentPage < activity.totalPages && !activity.loading
          && activity.totalItemCount <= (activity.lastVisibleItem + activity.visibleThreshold)) {
        // loading is set before the request starts, so further scroll events at the bottom cannot
        // start a second load of the same page.
        activity.loading = true;
        activity.currentPage += 1;
        activity.loadNextPage();
        activity.progressBar.setVisibility(View.VISIBLE);
        // Moving the view down by its own height pushes it fully below its resting place.
        activity.navigationView.animate().translationY(activity.navigationView.getHeight()).alpha(1.0f).setListener(null);
      }
    }
  }

}
