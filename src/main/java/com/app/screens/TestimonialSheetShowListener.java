/*
 * Works on the sheet built by showTestimonial, where view is the inflated testimonial layout set
 * as the sheet's content.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnetix.app.R;

/**
 * Sizes the testimonial sheet and wires its close button on show.
 */
class TestimonialSheetShowListener implements DialogInterface.OnShowListener {
    final TransactionDetailsActivity activity;
    /**
     * The inflated testimonial_sheet layout; its height sets the peek, and its close view gets the
     * listener.
     */
    final View view;

    TestimonialSheetShowListener(TransactionDetailsActivity transactionDetailsActivity, View view) {
        this.activity = transactionDetailsActivity;
        this.view = view;
    }

    public void onShow(DialogInterface dialog) {
        FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
        // If the frame is missing, the sheet keeps its default peek height, but the close button
        // is still wired.
        if (bottomSheet != null) {
            // Peek height equals the content height, so the sheet appears fully open.
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(view.getHeight());
        }
        // Close dismisses the same dialog passed to onShow.
        view.findViewById(R.id.close).setOnClickListener(new DismissDialogListener(this, dialog));
    }
}
