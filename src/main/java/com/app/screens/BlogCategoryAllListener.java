/*
 * Click handler that leaves a blog post for the blog list, filtered to the fixed "uncategorized"
 * category.
 */
package com.app.screens;

import android.content.Intent;
import android.view.View;

class BlogCategoryAllListener implements View.OnClickListener {
    final BlogSinglePostActivity activity;

    BlogCategoryAllListener(BlogSinglePostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.context, BlogActivity.class);
        intent.putExtra("category", "uncategorized");
        activity.startActivity(intent);
        // Finishing the post after starting the list keeps back from the list from returning to
        // this post.
        activity.finish();
    }
}
