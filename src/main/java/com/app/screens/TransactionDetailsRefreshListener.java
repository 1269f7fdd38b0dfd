package com.app.screens;

import android.app.Activity;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh handler that rebuilds the transaction details screen. It starts the activity's
 * own intent again and then finishes the current instance.
 */
class TransactionDetailsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final TransactionDetailsActivity activity;

    TransactionDetailsRefreshListener(TransactionDetailsActivity activity) {
       this.activity = activity;
    }

    @Override
    public void onRefresh() {
       Activity current = this.activity;
       current.startActivity(current.getIntent());
       this.activity.finish();
    }
 }
