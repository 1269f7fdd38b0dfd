/*
 * Dialog button handler for the cancel-deposit prompt whose click performs no action of its own.
 */
package com.app.screens;

import android.content.DialogInterface;

class DepositDetailsCancelNoOpListener implements DialogInterface.OnClickListener {
	final DepositDetailsActivity activity;

	DepositDetailsCancelNoOpListener(DepositDetailsActivity activity) { this.activity = activity; }

	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}
