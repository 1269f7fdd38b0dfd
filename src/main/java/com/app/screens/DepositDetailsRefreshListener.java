/*
 * Pull-to-refresh on the deposit details screen reloads by starting the activity again with its
 * current intent and finishing this instance.
 */
package com.app.screens;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class DepositDetailsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final DepositDetailsActivity activity;

	DepositDetailsRefreshListener(DepositDetailsActivity activity) { this.activity = activity; }

	@Override
	public void onRefresh() {
		activity.startActivity(activity.getIntent());
		activity.finish();
	}
}
