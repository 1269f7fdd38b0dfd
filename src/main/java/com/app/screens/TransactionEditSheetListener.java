/*
 * Sets up the transaction edit bottom sheet each time it is shown: its peek height becomes
 * sheetView's height, the close view dismisses the dialog, and the submit button goes to
 * FeedbackClickListener. The type and form inputs are stored as fields, and FeedbackClickListener
 * receives this listener, so it can reach them. Because the click listeners are attached in
 * onShow, they exist only after the sheet is first shown.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.pelnetix.app.R;

class TransactionEditSheetListener implements DialogInterface.OnShowListener {

    final TransactionDetailsActivity transactionActivity;

    final View sheetView;
    final MaterialButton submitButton;
    final String type;
    final AutoCompleteTextView bankInput;
    final TextInputEditText nameInput;
    final TextInputEditText accountNumberInput;
    final TextInputEditText amountInput;
    final TextInputEditText dateInput;

    TransactionEditSheetListener(TransactionDetailsActivity transactionActivity,
                                 View sheetView, MaterialButton submitButton, String type, AutoCompleteTextView bankInput,
                                 TextInputEditText nameInput, TextInputEditText accountNumberInput, TextInputEditText amountInput, TextInputEditText dateInput) {
        this.transactionActivity = transactionActivity;
        this.sheetView = sheetView;
        this.submitButton = submitButton;
        this.type = type;
        this.bankInput = bankInput;
        this.nameInput = nameInput;
        this.accountNumberInput = accountNumberInput;
        this.amountInput = amountInput;
        this.dateInput = dateInput;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;

        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);

        // If the Material sheet container is not found, the peek height stays at its default.
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(sheetView.getHeight());
        }

        // Given the cast BottomSheetDialog so the close view can dismiss this exact dialog.
        sheetView.findViewById(R.id.close).setOnClickListener(new DismissDialogClickListener(this, dialog));

        // Receives the raw DialogInterface along with this listener.
        submitButton.setOnClickListener(new FeedbackClickListener(this, dialogInterface));
    }
}
