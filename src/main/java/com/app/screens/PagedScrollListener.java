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
            owner.activity.offset = owner.layoutManager.getItemCount();
            owner.activity.firstItem = owner.layoutManager.findLastVisibleItemPosition();
            // loadedCount is the page count from the last reply, so no request is made past the
            // final page or while one is running.
            if (owner.activity.page < owner.activity.loadedCount && !owner.activity.loading) {
                if ((owner.activity.offset <= (owner.activity.firstItem + owner.activity.initialPage))) {
                    owner.activity.showReviewsProgress();
                }
            }
        }
    }
}
