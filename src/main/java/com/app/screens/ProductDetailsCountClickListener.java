package com.app.screens;

import android.view.View;

class ProductDetailsCountClickListener implements View.OnClickListener {

    final ProductDetailsActivity activity;

    ProductDetailsCountClickListener(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        // A totalReviews of zero makes the click do nothing; any other value opens the reviews.
        if (activity.totalReviews != 0) {

            activity.showReviewsDialog();
        }
    }
}
