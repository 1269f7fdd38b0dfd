/*
 * Closes the order sheet it was built for when a close control in one of the sheet's steps is
 * tapped.
 */
package com.pelnetix.app.widget;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final OrderDialog dialog;

    CloseClickListener(OrderDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
