package com.app.screens;

import androidx.core.widget.NestedScrollView;

class PagedScrollListener implements NestedScrollView.OnScrollChangeListener {

    final ProductDetailsShowListener owner;

    PagedScrollListener(ProductDetailsShowListener owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // Acts only at the exact bottom, where scrollY equals child height minus viewport height.
        if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
            owner.activity.totalItemCount = owner.layoutManager.getItemCount();
            owner.activity.lastVisibleItem = owner.layoutManager.findLastVisibleItemPosition();
            // totalPages is the page count from the last reply, so no request is made past the
            // final page or while one is running.
            if (owner.activity.page < owner.activity.totalPages && !owner.activity.loading) {
                if ((owner.activity.totalItemCount <= (owner.activity.lastVisibleItem + owner.activity.visibleThreshold))) {
                    owner.activity.showReviewsProgress();
                }
            }
        }
    }
}
