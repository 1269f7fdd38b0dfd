/*
 * Routes a testimonial button click: it shows the testimonial the transaction activity already
 * holds, or opens the form to write one when there is none.
 */
package com.app.screens;

import android.view.View;

class TestimonialButtonListener implements View.OnClickListener {

    final TransactionDetailsActivity activity;

    TestimonialButtonListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.testimonial != null) {
            activity.showTestimonial();
        } else {
            activity.openTestimonialForm();
        }
    }
}
