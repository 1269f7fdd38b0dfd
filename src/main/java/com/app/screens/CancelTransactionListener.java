/*
 * Handles the confirm button of the cancel-transaction dialog. It shows a blocking loading dialog,
 * then posts the order id, along with the session's auth parameters, to the cancel_transaction
 * endpoint.
 */
package com.app.screens;

import android.content.DialogInterface;

import com.pelnetix.app.R;
import com.pelnetix.app.dialog.LoadingDialog;

import java.util.Map;

class CancelTransactionListener implements DialogInterface.OnClickListener {

    final TransactionDetailsActivity activity;

    CancelTransactionListener(TransactionDetailsActivity component)
    {
        this.activity = component;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        LoadingDialog.LoadingDialogBuilder builder = new LoadingDialog.LoadingDialogBuilder(activity.context);
        builder.setMessage(activity.getString(R.string.processing));
        builder.setCancelable(false);
        LoadingDialog dialog = builder.build();
        // Shown before the request starts and not cancelable, so the user cannot act again while
        // the call runs.
        dialog.show();
        Map<String, String> params = activity.session.getAuthParams();
        // The order id is sent as a string parameter.
        params.put("id", String.valueOf(activity.order.getId()));

        // The loading dialog goes to the result callback together with this listener, so that
        // callback can reach both.
        activity.api.request(activity.session.buildApiUrl("cancel_transaction"), params, new PaymentResultCallback(this, dialog));

    }

}
