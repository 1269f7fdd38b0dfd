package com.app.screens;

import android.view.View;

/**
 * Handles taps on the status card. For the listed bank payment methods it
 * calls {@code showBankPayment(null, null, null)}, otherwise
 * {@code showPaymentOptions()}.
 */
class TransactionStatusClickListener implements View.OnClickListener {

    final TransactionDetailsActivity activity;

    TransactionStatusClickListener(TransactionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        String method = activity.order.getPaymentId();

        // A switch on a null String throws NullPointerException, so getPaymentId must not
        // return null. Matching is exact and case-sensitive; any other value shows the payment
        // options.
        switch (method) {
            case "bank_mandiri":
            case "bank_bca":
            case "bank_bni":
            case "bank_bri":
            case "bank_jatim":
            case "bank_muamalat":
            case "bank_danamon":

                activity.showBankPayment(null, null, null);

                break;

            default:

                activity.showPaymentOptions();

                break;
        }
    }
}
