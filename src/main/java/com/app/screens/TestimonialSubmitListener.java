/*
 * Validates the testimonial text when the form dialog is submitted. With at least two characters,
 * it dismisses the dialog and passes the text to the activity's sendTestimonial. Otherwise it
 * shows an error on the enclosing TextInputLayout and leaves the dialog open.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnetix.app.R;

class TestimonialSubmitListener implements View.OnClickListener {

    final TestimonialFormShowListener host;
    final DialogInterface dialog;

    TestimonialSubmitListener(TestimonialFormShowListener host, DialogInterface dialog) {

        this.host = host;
        this.dialog = dialog;

    }

    @Override
    public void onClick(View view) {

        // getText may return null, so that is checked before measuring. One character, such as
        // "a", fails the length check.
        if(host.inputText.getText() != null && host.inputText.getText().length() >= 2) {

            // dismiss dialog
            dialog.dismiss();

            // send testimonial
            host.activity.sendTestimonial(host.inputText.getText().toString());

        } else {

            // show error
            TextInputLayout container = (TextInputLayout) host.inputText.getParent().getParent();
            container.setError(host.activity.getString(R.string.error_testimonial_message));
            container.setErrorEnabled(true);

        }

    }

}
