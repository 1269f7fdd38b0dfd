package com.w38s.ui;

import com.w38s.util.ApiClient;
import com.w38s.model.NotificationItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to marking one notification read. position is the adapter index at the time of the tap.
 */
class MarkReadCallback implements ApiClient.ApiCallback {
    final NotificationsFragment fragment;
    final int position;

    MarkReadCallback(NotificationsFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onFailure(String message) {

    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject mainObj = new JSONObject(response);
            // The row is flagged read only when the server reports success. Otherwise it stays
            // unread, so a later tap sends the request again.
            if (mainObj.getBoolean("success")) {
                NotificationItem item = fragment.adapter.getItem(position);
                item.setAlreadyRead(true);
                fragment.adapter.update(item, position);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
