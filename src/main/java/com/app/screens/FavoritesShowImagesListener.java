/*
 * Menu action that turns images back on in the favorites list and flips the two menu items'
 * visibility so only the hide option remains; it is the counterpart of
 * FavoritesHideImagesListener.
 */
package com.app.screens;

import android.view.MenuItem;
import android.widget.Toast;

import com.pelnetix.app.R;
import com.w38s.util.Toaster;

class FavoritesShowImagesListener implements MenuItem.OnMenuItemClickListener {
    final FavoritesActivity activity;
    final MenuItem showItem;
    final MenuItem hideItem;
    FavoritesShowImagesListener(FavoritesActivity activity, MenuItem showItem, MenuItem hideItem) {
        this.activity = activity;
        this.showItem = showItem;
        this.hideItem = hideItem;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        showItem.setVisible(false);
        hideItem.setVisible(true);
        // Persists true in the session, replaces the activity's layout manager with the one the
        // session gives for image display, and then switches the adapter to show images.
        activity.session.setShowImages(true);
        Toaster.makeText(activity.context,activity.getString(R.string.image_showing),Toast.LENGTH_SHORT,Toaster.INFO).show();
        activity.layoutManager = activity.session.getProductLayoutManager(true);
        activity.recyclerView.setLayoutManager(activity.layoutManager);
        activity.adapter.setShowImages(true);
        return true;
    }
}
