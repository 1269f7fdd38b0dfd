/*
 * Dismisses the product details bottom sheet when its close view is clicked, reaching the activity
 * through the show listener that set it up.
 */
package com.app.screens;

import android.view.View;

class CloseSheetClickListener implements View.OnClickListener {
    final ProductSheetShowListener sheet;

    CloseSheetClickListener(ProductSheetShowListener productSheetShowListener) {
        this.sheet = productSheetShowListener;
    }

    @Override
    public void onClick(View v) {
        this.sheet.activity.bottomSheet.dismiss();
    }
}
