/*
 * Handles clicks in a home screen category list. An item click opens OrderActivity with the
 * product's id as the "key" extra. The "more" click passes the whole list and the circular flag to
 * the activity so it can show all categories.
 */
package com.app.screens;

import android.content.Intent;

import com.w38s.adapter.CategoryAdapter;
import com.pelnetix.app.model.Product;

import java.util.ArrayList;

class HomeCategoryClickListener implements CategoryAdapter.ItemClickListener {

    final HomeActivity activity;
    final ArrayList items;
    /**
     * Passed on only to showAllCategories.
     */
    final boolean isCircular;

    HomeCategoryClickListener(HomeActivity paramHomeActivity, ArrayList paramArrayList, boolean paramBoolean) {
        activity = paramHomeActivity;
        items = paramArrayList;
        isCircular = paramBoolean;
    }

    @Override
    public void onItemClick(int paramInt) {
        // items must hold Product objects, and the clicked position indexes it directly.
        final Product product = (Product) items.get(paramInt);

        final Intent intent = new Intent(activity.context, OrderActivity.class);
        intent.putExtra("key", product.getId());
        activity.context.startActivity(intent);
    }

    @Override
    public void onMoreClick(int position) {
        activity.showAllCategories(items, isCircular);
    }
}
