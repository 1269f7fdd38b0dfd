/*
 * Cancel handler for the filter dialog. It only dismisses the dialog and leaves searchFilter and
 * the current list unchanged.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.view.View;

class FilterCancelClickListener implements View.OnClickListener {
    final TransactionFilterShowListener filterOwner;
    final DialogInterface dialog;

    FilterCancelClickListener(TransactionFilterShowListener owner, DialogInterface dialog) {
       this.filterOwner = owner;
       this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
       this.dialog.dismiss();
    }
 }
