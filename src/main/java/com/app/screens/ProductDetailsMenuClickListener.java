package com.app.screens;

import android.content.Intent;
import android.view.MenuItem;

class ProductDetailsMenuClickListener implements MenuItem.OnMenuItemClickListener {

    final ProductDetailsActivity productActivity;

    ProductDetailsMenuClickListener(ProductDetailsActivity productActivity) {
        this.productActivity = productActivity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Turns images off first, then relaunches this screen with the same intent and an empty
        // "animation" extra.
        productActivity.dataManager.setShowImages(false);

        Intent intent = productActivity.getIntent();
        intent.putExtra("animation", "");

        productActivity.startActivity(intent);
        productActivity.finish();

        return true;
    }
}
