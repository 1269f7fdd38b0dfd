/*
 * Applies the transaction filter by restarting the same screen. It closes the dialog and copies
 * the key, name, sid and date range from the activity's searchFilter into the current intent as
 * extras. It then starts that intent and finishes the current activity.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

class FilterApplyClickListener implements View.OnClickListener {
    final TransactionFilterShowListener filterOwner;
    final DialogInterface dialog;

    FilterApplyClickListener(TransactionFilterShowListener owner, DialogInterface dialog) {
       this.filterOwner = owner;
       this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
       this.dialog.dismiss();
       Intent intent = this.filterOwner.activity.getIntent();
       intent.putExtra("animation", "");
       intent.putExtra("s_key", this.filterOwner.activity.searchFilter.getKey());
       intent.putExtra("s_name", this.filterOwner.activity.searchFilter.getName());
       intent.putExtra("s_sid", this.filterOwner.activity.searchFilter.getSid());
       intent.putExtra("s_from_date", this.filterOwner.activity.searchFilter.getFromDate());
       intent.putExtra("s_to_date", this.filterOwner.activity.searchFilter.getToDate());
       this.filterOwner.activity.startActivity(intent);
       // Finishing right after the start replaces the current screen with the filtered one.
       this.filterOwner.activity.finish();
    }
 }
