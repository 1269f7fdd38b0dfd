/*
 * Menu handler that switches the product list to its layout without images and saves that choice
 * in the session.
 */
package com.app.screens;

import android.view.MenuItem;

class ProductListMenuListener implements MenuItem.OnMenuItemClickListener {
    final ProductChoicesActivity activity;
    final MenuItem gridItem;
    final MenuItem listItem;

    ProductListMenuListener(ProductChoicesActivity activity, MenuItem gridItem, MenuItem listItem) {
        this.activity = activity;
        this.gridItem = gridItem;
        this.listItem = listItem;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        activity.session.setShowImages(false);
        // Storing the manager in activity.layoutManager keeps ProductScrollListener's item counts
        // in step with the layout the list now uses.
        activity.layoutManager = activity.session.getProductLayoutManager(false);
        activity.recyclerView.setLayoutManager(activity.layoutManager);
        activity.adapter.setShowImages(false);

        gridItem.setVisible(true);
        listItem.setVisible(false);

        return true;
    }
}
