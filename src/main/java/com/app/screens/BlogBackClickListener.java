/*
 * Click handler that sends any click on its view to the blog post activity's onBackPressed, so it
 * acts like the system back key.
 */
package com.app.screens;

import android.view.View;

class BlogBackClickListener implements View.OnClickListener {
    final BlogSinglePostActivity activity;

    BlogBackClickListener(BlogSinglePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
