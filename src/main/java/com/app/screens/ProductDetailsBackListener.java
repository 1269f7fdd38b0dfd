/*
 * Sends a tap on the toolbar's navigation icon to onBackPressed, so it behaves the same as the
 * system back action.
 */
package com.app.screens;

import android.view.View;

class ProductDetailsBackListener implements View.OnClickListener {

  final ProductDetailsActivity activity;

  ProductDetailsBackListener(ProductDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.onBackPressed();
  }

}
