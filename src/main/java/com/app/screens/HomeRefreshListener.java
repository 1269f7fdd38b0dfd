/*
 * On pull-to-refresh of the home screen, schedules an AccountRestartTask one second later on a
 * Handler tied to the current thread's looper.
 */
package com.app.screens;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class HomeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final HomeActivity activity;
	final SwipeRefreshLayout refreshLayout;

	HomeRefreshListener(HomeActivity activity, SwipeRefreshLayout refreshLayout) {
		this.activity = activity;
		this.refreshLayout = refreshLayout;
	}

	@Override
	public void onRefresh() { new Handler().postDelayed(new AccountRestartTask(this), 1000); }
}
