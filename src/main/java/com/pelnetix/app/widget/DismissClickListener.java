/*
 * Dismisses a dialog from either of two clicks. A plain view click uses the dialog captured at
 * construction; a dialog button click uses the dialog handed in with the click.
 */
package com.pelnetix.app.widget;

import android.content.DialogInterface;
import android.view.View;

class DismissClickListener implements View.OnClickListener, DialogInterface.OnClickListener {
    final ButtonBindingOnShowListener owner;
    final DialogInterface dialog;

    DismissClickListener(ButtonBindingOnShowListener owner, DialogInterface dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    /**
     * For a negative button, where the dialog comes with the click.
     */
    DismissClickListener() {
        this(null, null);
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
