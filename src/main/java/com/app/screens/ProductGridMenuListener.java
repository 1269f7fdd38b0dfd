/*
 * Menu handler that switches the product list to its image layout and saves that choice in the
 * session.
 */
package com.app.screens;

import android.view.MenuItem;

class ProductGridMenuListener implements MenuItem.OnMenuItemClickListener {
    final ProductChoicesActivity activity;
    final MenuItem gridItem;
    final MenuItem listItem;

    ProductGridMenuListener(ProductChoicesActivity activity, MenuItem gridItem, MenuItem listItem) {
        this.activity = activity;
        this.gridItem = gridItem;
        this.listItem = listItem;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.session.setShowImages(true);

        // The new manager is stored in activity.layoutManager as well as set on the list, because
        // ProductScrollListener reads item counts and the last visible position from that field.
        activity.layoutManager = activity.session.getProductLayoutManager(true);
        activity.recyclerView.setLayoutManager(activity.layoutManager);
        activity.adapter.setShowImages(true);

        gridItem.setVisible(true);
        listItem.setVisible(false);

        return true;
    }
}
