/*
 * Pay button handler on the deposit details screen that chooses how to submit the deposit based on
 * its payment id.
 */
package com.app.screens;

import android.view.View;

class DepositPayClickListener implements View.OnClickListener {

    final DepositDetailsActivity activity;

    DepositPayClickListener(DepositDetailsActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
    public void onClick(View paramView) {
        // Bank transfer methods take a different path than the other payment methods
        switch (activity.depositDetails.getPaymentId()) {
            // The seven bank_ ids call submitTransfer with three null arguments. Every other id,
            // including unknown ones, goes to submitPayment.
            case "bank_bca":
            case "bank_bni":
            case "bank_bri":
            case "bank_jatim":
            case "bank_muamalat":
            case "bank_mandiri":
            case "bank_danamon":
                activity.submitTransfer(null, null, null);
                break;

            default:
                activity.submitPayment();
                break;
        }
    }
}
