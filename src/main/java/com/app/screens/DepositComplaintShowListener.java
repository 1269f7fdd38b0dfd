/*
 * Holds the complaint sheet's views so the close and submit listeners built from it can read the
 * form. DepositDetailsActivity.showComplaint builds it with the bank dropdown, the name, account
 * number, amount and date fields and the complaint type string, and sets it as the sheet's show
 * listener. Only when the sheet shows does onShow size it and attach the two click listeners, so
 * before that its buttons do nothing.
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

/**
 * Wires the complaint bottom sheet once shown. The form views are stored so listeners built from
 * this instance can reach them.
 */
class DepositComplaintShowListener implements DialogInterface.OnShowListener {
    final DepositDetailsActivity activity;
    final View view;
    final MaterialButton button;
    /**
     * Complaint type text from deposit_complaint_type, passed in unchanged.
     */
    final String value;
    /**
     * The bank dropdown, whose items are the stored payment method names.
     */
    final AutoCompleteTextView spinner;
    final TextInputEditText nameInput;
    final TextInputEditText accountNumberInput;
    final TextInputEditText amountInput;
    final TextInputEditText dateInput;

    DepositComplaintShowListener(DepositDetailsActivity depositDetailsActivity, View view, MaterialButton materialButton, String value, AutoCompleteTextView autoCompleteTextView, TextInputEditText nameInput, TextInputEditText accountNumberInput, TextInputEditText amountInput, TextInputEditText dateInput) {
        this.activity = depositDetailsActivity;
        this.view = view;
        this.button = materialButton;
        this.value = value;
        this.spinner = autoCompleteTextView;
        this.nameInput = nameInput;
        this.accountNumberInput = accountNumberInput;
        this.amountInput = amountInput;
        this.dateInput = dateInput;
    }

    public void onShow(DialogInterface dialog) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialog;
        FrameLayout bottomSheet = (FrameLayout) bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            // Peek height matches the content height, so the sheet opens showing everything.
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(view.getHeight());
        }
        // Close and submit each receive the dialog: close as BottomSheetDialog, submit as the
        // plain DialogInterface.
        view.findViewById(R.id.close).setOnClickListener(new BottomSheetDismissClickListener(this, bottomSheetDialog));
        // The submit button is the one passed in, not looked up here, so the caller decides which
        // button submits.
        button.setOnClickListener(new ComplaintSubmitClickListener(this, dialog));
    }
}
