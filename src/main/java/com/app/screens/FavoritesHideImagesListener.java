/*
 * Menu action that switches the favorites list to its no-image mode and swaps which of the two
 * menu items is visible, so only the show option remains.
 */
package com.app.screens;

import android.view.MenuItem;
import android.widget.Toast;

import com.pelnetix.app.R;
import com.w38s.util.Toaster;

class FavoritesHideImagesListener implements MenuItem.OnMenuItemClickListener {
    final FavoritesActivity activity;
    final MenuItem hideItem;
    final MenuItem showItem;
    FavoritesHideImagesListener(FavoritesActivity activity, MenuItem hideItem, MenuItem showItem) {
        this.activity = activity;
        this.hideItem = hideItem;
        this.showItem = showItem;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        hideItem.setVisible(false);
        showItem.setVisible(true);
        // The setting is stored in the session, the layout manager for image-less display is
        // fetched from the session and kept on the activity before being set on the RecyclerView,
        // and the adapter then drops images.
        activity.session.setShowImages(false);
        Toaster.makeText(activity.context,activity.getString(R.string.image_hidden),Toast.LENGTH_SHORT,Toaster.INFO).show();
        activity.layoutManager = activity.session.getProductLayoutManager(false);
        activity.recyclerView.setLayoutManager(activity.layoutManager);
        activity.adapter.setShowImages(false);
        return true;
    }
}
