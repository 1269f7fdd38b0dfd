/*
 * When the balance-transfer bottom sheet appears, sets its peek height to the height of the
 * content view so the collapsed sheet shows the whole form. It then wires the close button to
 * dismiss the sheet and the submit button to TransferSubmitListener, which reads the form fields
 * through this listener's view and activity.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnetix.app.R;

class BalanceDialogShowListener implements DialogInterface.OnShowListener {
    final BalanceActivity activity;
    final View view;

    BalanceDialogShowListener(BalanceActivity balanceActivity, View view) {
        this.activity = balanceActivity;
        this.view = view;
    }

    public void onShow(DialogInterface dialog) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
        FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        // The sheet container may be absent; in that case the default peek height stays.
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(view.getHeight());
        }
        view.findViewById(R.id.close).setOnClickListener(new GroupSheetDismissClickListener(this, bottomSheetDialog));
        view.findViewById(R.id.button).setOnClickListener(new TransferSubmitListener(this));
    }
}
