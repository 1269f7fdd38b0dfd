/*
 * Sets the bottom sheet's peek height to the measured height of the step's content when the sheet
 * is shown, so the collapsed sheet shows the whole step.
 */
package com.pelnetix.app.widget;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnetix.app.R;

class PeekHeightOnShowListener implements DialogInterface.OnShowListener {
    final OrderDialog dialog;
    final View contentView;

    PeekHeightOnShowListener(OrderDialog dialog, View contentView) {
        this.dialog = dialog;
        this.contentView = contentView;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // design_bottom_sheet is the Material container holding the content. If it is not found,
        // the peek height is left unchanged.
        FrameLayout sheet = ((BottomSheetDialog) dialogInterface).findViewById(R.id.design_bottom_sheet);
        if (sheet != null) {
            BottomSheetBehavior.from(sheet).setPeekHeight(contentView.getHeight());
        }
    }
}
