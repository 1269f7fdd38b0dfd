/*
 * Confirm handler of the cancel-deposit dialog. It shows a processing dialog, then posts the
 * deposit id with the session's auth parameters to cancel_deposit. DepositCancelResponseHandler
 * receives the reply and closes the dialog.
 */
package com.app.screens;

import android.content.DialogInterface;

import com.pelnetix.app.R;
import com.pelnetix.app.dialog.LoadingDialog;

import java.util.Map;

class DepositCancelConfirmListener implements DialogInterface.OnClickListener {
	final DepositDetailsActivity activity;

	DepositCancelConfirmListener(DepositDetailsActivity activity) { this.activity = activity; }

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(activity.context);
		builder.setMessage(activity.getString(R.string.processing));
		// Not cancelable, so the spinner stays up until the response handler dismisses it.
		builder.setCancelable(false);
		LoadingDialog progressDialog = builder.build();
		progressDialog.show();
		Map<String, String> requestParams = activity.session.getAuthParams();
		// The id is read from depositDetails, so that field must be loaded before this dialog can
		// be confirmed.
		requestParams.put("id", String.valueOf(activity.depositDetails.getId()));
		activity.apiClient.post(activity.session.buildApiUrl("cancel_deposit"), requestParams,
				new DepositCancelResponseHandler(this, progressDialog));
	}
}
