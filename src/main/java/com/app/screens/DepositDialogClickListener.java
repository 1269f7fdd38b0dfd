/*
 * Holds a DepositDetailsActivity reference so the activity can be passed along to this dialog
 * button listener.
 */
package com.app.screens;

import android.content.DialogInterface;

class DepositDialogClickListener implements DialogInterface.OnClickListener {

  final DepositDetailsActivity activity;

  DepositDialogClickListener(DepositDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {

  }

}
