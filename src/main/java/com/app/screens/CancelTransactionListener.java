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
        dialog.show();
        Map<String, String> params = activity.config.getDefaultParams();
        params.put("id", String.valueOf(activity.transaction.getId()));

        activity.apiClient.request(activity.config.getApiUrl("cancel_transaction"), params, new PaymentResultCallback(this, dialog));

    }

}
