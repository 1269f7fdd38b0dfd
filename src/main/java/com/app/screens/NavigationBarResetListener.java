/*
 * When a dialog is dismissed, restores the product screen's navigation bar to the color given at
 * construction, undoing any recoloring done while the dialog was shown.
 */
package com.app.screens;

import android.content.DialogInterface;

class NavigationBarResetListener implements DialogInterface.OnDismissListener {

    final ProductDetailsActivity activity;
    final int color;
    NavigationBarResetListener(ProductDetailsActivity activity, int color) {
        this.activity = activity;
        this.color = color;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.getWindow().setNavigationBarColor(color);
    }
}
