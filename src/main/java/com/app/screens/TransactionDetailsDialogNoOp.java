/*
 * Dialog button handler for the transaction details screen whose click performs no action of its
 * own.
 */
package com.app.screens;

import android.content.DialogInterface;

class TransactionDetailsDialogNoOp implements DialogInterface.OnClickListener {
	final TransactionDetailsActivity activity;

	TransactionDetailsDialogNoOp(TransactionDetailsActivity activity) { this.activity = activity; }

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {

	}
}
