/*
 * Finishes setting up the testimonial form built by openTestimonialForm. It holds the form's close
 * and send buttons and its text input until the dialog appears, then gives each button a listener
 * bound to that dialog.
 */
package com.app.screens;

import android.content.DialogInterface;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * implementation of dialog's OnShowListener
 */
class TestimonialFormShowListener implements DialogInterface.OnShowListener {
    /**
     * The activity that sends the testimonial. The listeners built in onShow receive this object
     * rather than the activity itself.
     */
    final TransactionDetailsActivity activity;
    final MaterialButton closeButton;
    final MaterialButton sendButton;
    final TextInputEditText inputText;

    TestimonialFormShowListener(TransactionDetailsActivity activity, MaterialButton closeButton, MaterialButton sendButton, TextInputEditText inputText) {
        this.activity = activity;
        this.closeButton = closeButton;
        this.sendButton = sendButton;
        this.inputText = inputText;
    }

    /**
     * The buttons get their listeners only once the dialog is shown, and each listener receives
     * the dialog it acts on. Close gets DismissClickListener; send gets
     * TestimonialSubmitListener.
     */
    @Override
    public void onShow(final DialogInterface dialog) {
        closeButton.setOnClickListener(new DismissClickListener(this, dialog));
        sendButton.setOnClickListener(new TestimonialSubmitListener(this, dialog));
    }
}
