/*
 * Handles the reply to the shipping cost request. The loading dialog is dismissed on both success
 * and failure. A usable reply then opens the courier chooser with the returned results; any other
 * outcome shows a message on the order dialog.
 */
package com.pelnetix.app.widget;

import com.w38s.util.ApiClient;
import com.pelnetix.app.dialog.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class ShippingCostCallback implements ApiClient.ApiCallback {
    final ShippingFormSubmitListener submitListener;
    final LoadingDialog loadingDialog;

    ShippingCostCallback(ShippingFormSubmitListener formSubmitListener, LoadingDialog loadingDialog) {
        this.submitListener = formSubmitListener;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onFailure(String message) {
        this.loadingDialog.dismiss();
        this.submitListener.orderDialog.showMessage(message);
    }

    @Override
    public void onSuccess(String response) {
        this.loadingDialog.dismiss();

        try {
            JSONObject data = new JSONObject(response);
            // There are two levels of success: the whole response, then the nested shipping_costs
            // object. Each level has its own message field, which is shown when that level fails.
            if (data.getBoolean("success")) {
                JSONObject results = data.getJSONObject("shipping_costs");
                if (results.getBoolean("success")) {
                    this.submitListener.orderDialog.showCourierDialog(results.getJSONArray("results"));
                } else {
                    this.submitListener.orderDialog.showMessage(results.getString("message"));
                }
            } else {
                this.submitListener.orderDialog.showMessage(data.getString("message"));
            }
        } catch (JSONException e) {
            // A missing key or a malformed body throws JSONException, and its message is shown
            // instead.
            this.submitListener.orderDialog.showMessage(e.getMessage());
        }
    }
}
