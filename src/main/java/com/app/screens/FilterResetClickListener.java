/*
 * Clears the transaction filter by restarting the screen with every filter extra set to an empty
 * string, after closing the dialog. Unlike the apply handler, it never reads searchFilter.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

class FilterResetClickListener implements View.OnClickListener {
    final TransactionFilterShowListener filterOwner;
    final DialogInterface dialog;

    FilterResetClickListener(TransactionFilterShowListener owner, DialogInterface dialog) {
       this.filterOwner = owner;
       this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
       this.dialog.dismiss();
       Intent intent = this.filterOwner.activity.getIntent();
       intent.putExtra("animation", "");
       intent.putExtra("s_key", "");
       intent.putExtra("s_name", "");
       intent.putExtra("s_sid", "");
       intent.putExtra("s_from_date", "");
       intent.putExtra("s_to_date", "");
       // Same order as applying a filter: start the reused intent, then finish this instance.
       this.filterOwner.activity.startActivity(intent);
       this.filterOwner.activity.finish();
    }
 }
