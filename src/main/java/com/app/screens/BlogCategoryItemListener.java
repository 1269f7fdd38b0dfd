/*
 * Click handler for one entry of a blog post's category list; it opens the blog list for that
 * category and closes the post.
 */
package com.app.screens;

import android.content.Intent;
import android.view.View;

class BlogCategoryItemListener implements View.OnClickListener {
    final BlogSinglePostActivity activity;
    final int position;

    BlogCategoryItemListener(BlogSinglePostActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent home = new Intent(activity.context, BlogActivity.class);
        // The position is fixed at construction, so activity.categories must still hold that index
        // when clicked; the entry's slug, not its name, becomes the "category" extra.
        home.putExtra("category", activity.categories.get(position).getSlug());
        activity.startActivity(home);
        activity.finish();
    }
}
