/*
 * Decides how an order is paid. If the only enabled method is the one with id "balance", or no
 * payment methods come back at all, it submits with "balance" straight away. In every other case
 * it opens the payment chooser.
 */
package com.pelnetix.app.widget;

import android.view.View;

import com.pelnetix.app.model.PaymentMethod;

import java.util.ArrayList;

class PaymentButtonClickListener implements View.OnClickListener {
    final OrderDialog orderDialog;

    PaymentButtonClickListener(OrderDialog orderDialog) {
        this.orderDialog = orderDialog;
    }

    @Override
    public void onClick(View v) {
        ArrayList<PaymentMethod> payments = this.orderDialog.api.getPayments();
        if (payments.size() != 0) {
            ArrayList methods = new ArrayList();
            PaymentMethod method;

            for(int x = 0; x < payments.size(); ++x) {
                method = payments.get(x);
                // Disabled methods are left out of the count but still go to the chooser, which
                // shows them greyed.
                if (!method.isDisabled()) methods.add(method.getId());
            }

            // Only show the chooser when something other than the balance alone is available
            if (methods.size() != 1 || !methods.get(0).equals("balance")) {
                this.orderDialog.showPaymentDialog(payments);
                return;
            }
        }

        this.orderDialog.submitOrder("balance");
    }
}
