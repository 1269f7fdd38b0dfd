/*
 * Handles the reply to a notification page request from NotificationsFragment.loadNotifications.
 * On page 1 it hides the full-screen progress layout. On later pages, a failure or server error
 * steps page back by one, so the next scroll asks for the same page again. Successful results are
 * appended to the adapter and pages is updated, which the scroll listeners use to decide whether
 * more pages remain. Every path ends by clearing loading and hiding the small progress bar, which
 * lets scroll loading start again.
 */
package com.w38s.ui;

import android.view.View;

import com.pelnetix.app.R;
import com.w38s.util.ApiClient;
import com.w38s.model.NotificationItem;
import com.pelnetix.app.widget.AlertHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class NotificationsCallback implements ApiClient.ApiCallback {
    final NotificationsFragment fragment;

    NotificationsCallback(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(String message) {
        if (fragment.refreshLayout.isRefreshing()) fragment.refreshLayout.setRefreshing(false);
        if (fragment.page == 1) {
            fragment.rootView.findViewById(R.id.progressLayout)
                    .setVisibility(View.GONE);
        } else fragment.page--;
        AlertHelper.showErrorDialog(fragment.getContext(), message, false);
        fragment.loading = false;
        fragment.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(String response) {
        if (fragment.refreshLayout.isRefreshing()) fragment.refreshLayout.setRefreshing(false);
        if (fragment.page == 1) {
            fragment.rootView.findViewById(R.id.progressLayout)
                    .setVisibility(View.GONE);
        }
        try {
            JSONObject mainObj = new JSONObject(response);
            if (mainObj.getBoolean("success")) {
                // pages is replaced by every successful reply, so it follows the server's latest
                // count.
                fragment.pages = mainObj.getJSONObject("notifications").getInt("pages");
                JSONArray resultsArr = mainObj.getJSONObject("notifications").getJSONArray("results");
                // A missing or mistyped key throws here; items added before it stay in the
                // adapter.
                for (int i = 0; i < resultsArr.length(); i++) {
                    JSONObject notificationObj = resultsArr.getJSONObject(i);
                    NotificationItem item = new NotificationItem();
                    item.setId(notificationObj.getInt("id"));
                    item.setTitle(notificationObj.getString("title"));
                    item.setMessage(notificationObj.getString("message"));
                    item.setLink(notificationObj.getString("link"));
                    item.setAlreadyRead(notificationObj.getBoolean("is_already_read"));
                    item.setFeedback(notificationObj.getBoolean("is_feedback"));
                    item.setForAdmin(notificationObj.getBoolean("is_for_admin"));
                    item.setDate(notificationObj.getString("date"));
                    fragment.adapter.add(item);
                }
                // The empty notice appears only for an empty first page; an empty later page adds
                // nothing.
                if (fragment.page == 1 && resultsArr.length() == 0) {
                    fragment.rootView.findViewById(R.id.layoutInfo)
                            .setVisibility(View.VISIBLE);
                }
            } else {
                if (fragment.page > 1) fragment.page--;
                AlertHelper.showErrorDialog(fragment.getContext(), mainObj.getString("message"), false);
            }
        } catch (JSONException e) {
            if (fragment.page > 1) fragment.page--;
            AlertHelper.showErrorDialog(fragment.getContext(), e.getMessage(), false);
        }
        // loading is cleared only after the rows are in the adapter, so a scroll event during
        // parsing cannot request the next page early.
        fragment.loading = false;
        fragment.progressBar.setVisibility(View.GONE);
    }
}
