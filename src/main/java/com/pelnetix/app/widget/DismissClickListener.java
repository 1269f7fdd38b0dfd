package com.pelnetix.app.widget;

import android.content.DialogInterface;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ButtonBindingOnShowListener owner;
    final DialogInterface dialog;

    DismissClickListener(ButtonBindingOnShowListener owner, DialogInterface dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Dismisses the dialog that was passed to onShow when the buttons were bound.
        dialog.dismiss();
    }
}
