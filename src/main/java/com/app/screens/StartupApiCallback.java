/*
 * Handles the startup data request. Cached vouchers, validators and voucher descriptions are
 * cleared before the reply is parsed, so they are gone whatever the outcome. On success it stores
 * the main page, products, optional regional data, the image setting, the product layout and
 * payments, then calls openStartupTarget. An "unverified" error shows a warning and opens
 * VerificationsActivity. Other errors, and transport or parse failures, show a non-cancelable
 * dialog with an exit button and a second button that is hidden when no regional data is stored.
 */
package com.app.screens;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.pelnetix.app.R;
import com.w38s.util.ApiClient;
import com.w38s.util.Toaster;

import org.json.JSONException;
import org.json.JSONObject;

class StartupApiCallback implements ApiClient.ApiCallback {
    final StartupActivity activity;

    StartupApiCallback(StartupActivity startupActivity) {
        this.activity = startupActivity;
    }

    @Override
    public void onSuccess(String response) {
        this.activity.session.clearVouchers();
        this.activity.session.clearValidators();
        this.activity.session.clearVoucherDescriptions();
        try {
            JSONObject result = new JSONObject(response);
            if (result.getBoolean("success")) {
                // main_page, products and payments are required; if any is missing, a
                // JSONException is thrown and the reply is sent to onFailure. regional,
                // show_hide_image and product_layout are optional.
                this.activity.session.saveMainPage(result.getJSONObject("main_page").getJSONArray("results"));
                this.activity.session.saveProducts(result.getJSONObject("products").getJSONArray("results"));
                if (result.has("regional")) {
                    this.activity.session.saveRegional(result.getJSONObject("regional").getJSONArray("results"));
                }
                if (result.has("show_hide_image")) {
                    boolean showHideImage = result.getJSONObject("show_hide_image").getBoolean("result");
                    this.activity.session.setShowHideImage(showHideImage);
                    // When the server turns off the show/hide option, images are forced on, so the
                    // user cannot be left with them hidden.
                    if (!showHideImage) {
                        this.activity.session.setShowImages(true);
                    }
                }
                // Below Android N the list layout is always used, whatever the server sends; it is
                // also the default when the server sends no layout.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    this.activity.session.setProductLayout("list");
                } else if (result.has("product_layout")) {
                    this.activity.session.setProductLayout(result.getJSONObject("product_layout").getString("result"));
                } else {
                    this.activity.session.setProductLayout("list");
                }
                this.activity.session.savePayments(result.getJSONObject("payments").getJSONArray("results"));
                this.activity.openStartupTarget();
                return;
            }
            // The generic error dialog is shown unless the reply has error_code "unverified"; a
            // reply without error_code takes the dialog path too.
            if (!result.has("error_code") || !result.getString("error_code").equals("unverified")) {
                String message = result.getString("message");
                View errorDialog = View.inflate(this.activity.context, R.layout.error_dialog, null);
                ((TextView) errorDialog.findViewById(R.id.message)).setText(message);
                MaterialButton exitButton = errorDialog.findViewById(R.id.close);
                exitButton.setText(R.string.exit);
                MaterialButton relogin = errorDialog.findViewById(R.id.button);
                relogin.setText(R.string.relogin);
                // The relogin button is hidden when no regional data is stored.
                if (this.activity.session.getRegional().size() == 0) {
                    relogin.setVisibility(View.GONE);
                }
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.activity.context);
                builder.setView(errorDialog);
                builder.setCancelable(false);
                Dialog dialog = builder.create();
                // The show listener gets both buttons so it can wire their clicks once the dialog
                // is displayed.
                DialogButtonsShowListener dialogListener = new DialogButtonsShowListener(this, exitButton, relogin);
                dialog.setOnShowListener(dialogListener);
                dialog.show();
                return;
            }
            Toaster.makeText(this.activity.context, result.getString("message"), Toast.LENGTH_SHORT, Toaster.WARNING).show();
            // The startup activity is not finished here, so it stays beneath the verification
            // screen.
            this.activity.startActivity(new Intent(this.activity.context, VerificationsActivity.class));
        } catch (JSONException e) {
            // Parse errors reuse the failure dialog, with the exception text as its message.
            onFailure(e.getMessage());
        }
    }

    @Override
    public void onFailure(String error) {
        View errorDialog = View.inflate(this.activity.context, R.layout.error_dialog, null);
        ((TextView) errorDialog.findViewById(R.id.message)).setText(error);
        MaterialButton exitButton = errorDialog.findViewById(R.id.close);
        exitButton.setText(R.string.exit);
        MaterialButton keepLoggedInButton = errorDialog.findViewById(R.id.button);
        keepLoggedInButton.setText(R.string.keep_logged_in);
        // As in the error path, the second button is hidden when no regional data is stored.
        if (this.activity.session.getRegional().size() == 0) {
            keepLoggedInButton.setVisibility(View.GONE);
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this.activity.context);
        builder.setView(errorDialog);
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        // Uses DialogShowListener, not DialogButtonsShowListener, so these two buttons get wiring
        // separate from the server-error dialog's.
        DialogShowListener dialogListener = new DialogShowListener(this, exitButton, keepLoggedInButton);
        dialog.setOnShowListener(dialogListener);
        dialog.show();
    }
}
