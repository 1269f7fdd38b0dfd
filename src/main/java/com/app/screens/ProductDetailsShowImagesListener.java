/*
 * Turns images back on for the detail screen. It saves the setting, relaunches the activity with
 * its own intent plus an "animation" extra, then finishes the current instance.
 */
package com.app.screens;

import android.content.Intent;
import android.view.MenuItem;

class ProductDetailsShowImagesListener implements MenuItem.OnMenuItemClickListener {

  final ProductDetailsActivity activity;

  ProductDetailsShowImagesListener(ProductDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onMenuItemClick(MenuItem menuItem) {
    activity.dataManager.setShowImages(true);
    Intent intent = activity.getIntent();
    // The extra is added to the same intent object that started this activity, so the relaunch
    // carries every extra it already had.
    intent.putExtra("animation", "");
    activity.startActivity(intent);
    activity.finish();
    // Returning true marks the menu click as handled.
    return true;
  }

}
