/*
 * Dismisses the stored dialog on any click of the attached view. The dialog is fixed at
 * construction, so each shown sheet needs its own instance.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.view.View;

/**
 * Closes the testimonial sheet whose dialog TestimonialSheetShowListener handed over.
 */
class DismissDialogListener implements View.OnClickListener {
    final TestimonialSheetShowListener showListener;
    final DialogInterface dialog;

    DismissDialogListener(TestimonialSheetShowListener testimonialSheetShowListener, DialogInterface dialogInterface) {
        showListener = testimonialSheetShowListener;
        dialog = dialogInterface;
    }

    public void onClick(View v) {
        dialog.dismiss();
    }
}
