/*
 * Close button handler that dismisses the dialog captured at construction, for a sheet shown
 * through BottomSheetShowListener.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.view.View;

class TransactionSheetCloseListener implements View.OnClickListener {

    final BottomSheetShowListener owner;
    final DialogInterface dialog;

    TransactionSheetCloseListener(BottomSheetShowListener paramBottomSheetShowListener, DialogInterface paramDialogInterface) {
        owner = paramBottomSheetShowListener;
        dialog = paramDialogInterface;
    }

    @Override
    public void onClick(View paramView) {
        dialog.dismiss();
    }
}
