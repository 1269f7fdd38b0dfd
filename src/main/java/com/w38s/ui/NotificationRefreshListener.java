/*
 * Pull-to-refresh for the notification list. When no page request is running, it resets paging,
 * empties the adapter, shows the full progress layout and requests page 1; otherwise it only turns
 * the indicator off.
 */
package com.w38s.ui;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnetix.app.R;

class NotificationRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final NotificationsFragment fragment;

    NotificationRefreshListener(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // resetPaging sets loading to true, so neither scroll listener starts a page load until
        // NotificationsCallback clears it.
        if (!fragment.loading) {
            fragment.resetPaging();
            fragment.adapter.clear();
            fragment.rootView.findViewById(R.id.layoutInfo)
                    .setVisibility(View.GONE);
            fragment.rootView.findViewById(R.id.progressLayout)
                    .setVisibility(View.VISIBLE);
            fragment.loadNotifications();
        } else {
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
