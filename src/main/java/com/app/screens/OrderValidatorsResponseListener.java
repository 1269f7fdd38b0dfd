/*
 * Handles a response that can carry validators and vouchers for the order screen. The progress
 * dialog closes first on every path. On success, validators are kept on the activity and saved to
 * the session. Vouchers are saved under the product id, and then the providers are loaded. A false
 * success flag shows the server's message, and a JSON error shows the exception's message.
 */
package com.app.screens;

import org.json.JSONException;
import org.json.JSONObject;

import com.pelnetix.app.dialog.LoadingDialog;
import com.w38s.util.ApiClient;
import com.pelnetix.app.widget.AlertHelper;

 class OrderValidatorsResponseListener implements ApiClient.ApiCallback {
    final OrderActivity orderActivity;
    final LoadingDialog progressDialog;

    OrderValidatorsResponseListener(OrderActivity activity, LoadingDialog dialog) {
       this.orderActivity = activity;
       this.progressDialog = dialog;
    }

    @Override
    public void onFailure(String response) {
       this.progressDialog.dismiss();
       AlertHelper.showErrorDialog(this.orderActivity.context, response, false);
    }

    @Override
    public void onSuccess(String response) {
       this.progressDialog.dismiss();

       try {
          JSONObject json = new JSONObject(response);
          if (json.getBoolean("success")) {
             if (json.has("validators")) {
                // Only the results array inside validators is kept. Both keys are optional, so a
                // successful response may update neither.
                this.orderActivity.validators = json.getJSONObject("validators").getJSONArray("results");
                this.orderActivity.session.setValidators(this.orderActivity.validators);
             }

             if (json.has("vouchers")) {
                // Vouchers are saved under the product id and read back from the session, so the
                // activity holds the stored copy.
                this.orderActivity.session.saveVouchers(this.orderActivity.product.getId(), json.getJSONObject("vouchers").getJSONArray("results"));
                this.orderActivity.vouchers = this.orderActivity.session.getVouchers(this.orderActivity.product.getId());
                // Called after vouchers is reassigned, so the providers are built from the newly
                // stored vouchers.
                this.orderActivity.loadProviders();
             }
          } else {
             AlertHelper.showErrorDialog(this.orderActivity.context, json.getString("message"), false);
          }
       } catch (JSONException e) {
          AlertHelper.showErrorDialog(this.orderActivity.context, e.getMessage(), false);
       }

    }
 }
