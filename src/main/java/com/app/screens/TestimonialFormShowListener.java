package com.app.screens;

import android.content.DialogInterface;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * implementation of dialog's OnShowListener
 */
class TestimonialFormShowListener implements DialogInterface.OnShowListener {
    final TransactionDetailsActivity activity;
    final MaterialButton acceptButton;
    final MaterialButton cancelButton;
    final TextInputEditText inputText;

    TestimonialFormShowListener(TransactionDetailsActivity activity, MaterialButton acceptButton, MaterialButton cancelButton, TextInputEditText inputText) {
        this.activity = activity;
        this.acceptButton = acceptButton;
        this.cancelButton = cancelButton;
        this.inputText = inputText;
    }

    /**
     * The buttons get their listeners only once the dialog is shown, and each listener receives
     * the dialog it acts on. Accept gets DismissClickListener; cancel gets
     * TestimonialSubmitListener.
     */
    @Override
    public void onShow(final DialogInterface dialog) {
        acceptButton.setOnClickListener(new DismissClickListener(this, dialog));
        cancelButton.setOnClickListener(new TestimonialSubmitListener(this, dialog));
    }
}
