/*
 * Dialog button listener whose click does nothing, leaving any closing to the dialog's own default
 * behaviour.
 */
package com.app.screens;

import android.content.DialogInterface;

class EmptyCancelListener implements DialogInterface.OnClickListener {

        final TransactionDetailsActivity activity;

        EmptyCancelListener(TransactionDetailsActivity component)
        {
            this.activity = component;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {

        }
    }
