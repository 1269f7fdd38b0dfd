/*
 * Dismisses the bottom sheet held by the activity of the owning ProductDetailsShowListener
 * whenever the attached view is clicked.
 */
package com.app.screens;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final ProductDetailsShowListener owner;

    DialogDismissClickListener(ProductDetailsShowListener listener) {
        owner = listener;
    }

    @Override
    public void onClick(View view) {
        owner.activity.bottomSheet.dismiss();
    }
}
