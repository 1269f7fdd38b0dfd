/*
 * Menu listener that asks the favorites activity to confirm clearing all favorites. Returning true
 * marks the click as consumed.
 */
package com.app.screens;

import android.view.MenuItem;

/**
 * Forwards the menu action to {@link FavoritesActivity#confirmClearAll()}.
 */
class FavoritesMenuItemListener implements MenuItem.OnMenuItemClickListener {

    final FavoritesActivity activity;

    FavoritesMenuItemListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {

        activity.confirmClearAll();

        return true;
    }
}
