/*
 * Closes a given dialog when a view is clicked, and keeps a TestimonialFormShowListener reference
 * alongside that dialog.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final TestimonialFormShowListener owner;
    final DialogInterface dialog;

    DismissClickListener(TestimonialFormShowListener owner, DialogInterface dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
