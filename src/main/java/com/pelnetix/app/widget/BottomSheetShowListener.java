/*
 * Sets the peek height of a bottom sheet dialog when it is shown, using the height of the given
 * view. The sheet then opens far enough to show that view in full rather than at the default peek.
 */
package com.pelnetix.app.widget;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnetix.app.R;

class BottomSheetShowListener implements DialogInterface.OnShowListener {
    final OrderDialog orderDialog;
    final View view;

    BottomSheetShowListener(OrderDialog dialog, View v) {
        this.orderDialog = dialog;
        this.view = v;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        FrameLayout bottomSheet = ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);

        // findViewById returns null when the sheet container is absent, and the guard then leaves
        // the default peek height in place.
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(this.view.getHeight());
        }
    }
}
