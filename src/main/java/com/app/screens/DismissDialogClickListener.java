/*
 * Closes the bottom sheet it was built with when the attached view is clicked, keeping the sheet
 * listener that created it.
 */
package com.app.screens;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

class DismissDialogClickListener implements View.OnClickListener {

    final TransactionEditSheetListener owner;
    final BottomSheetDialog dialog;
    DismissDialogClickListener(TransactionEditSheetListener owner, BottomSheetDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
