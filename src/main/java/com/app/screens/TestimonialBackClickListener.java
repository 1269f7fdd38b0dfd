/*
 * Routes the toolbar navigation click to the testimonial activity's onBackPressed, so any back
 * handling it defines also applies here.
 */
package com.app.screens;

import android.view.View;

class TestimonialBackClickListener implements View.OnClickListener {
    final TestimonialActivity activity;

    TestimonialBackClickListener(TestimonialActivity testimonialActivity) {
        this.activity = testimonialActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
