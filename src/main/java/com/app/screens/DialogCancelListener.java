/*
 * Holds a TransactionDetailsCallback reference so it can be passed along to this dialog button
 * listener.
 */
package com.app.screens;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnClickListener {

  final TransactionDetailsCallback parent;

  DialogCancelListener(TransactionDetailsCallback parent) {
    this.parent = parent;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i) {

  }

}
