package com.w38s.ui;

import com.w38s.util.ApiClient;
import com.w38s.model.NotificationItem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reply to marking one notification read. The row is found by its id when the reply comes, as
 * a refresh may have reloaded the list since the tap.
 */
class MarkReadCallback implements ApiClient.ApiCallback {
    final NotificationsFragment fragment;
    final int id;

    MarkReadCallback(NotificationsFragment fragment, int id) {
        this.fragment = fragment;
        this.id = id;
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
                for (int position = 0; position < fragment.adapter.getItemCount(); position++) {
                    NotificationItem item = fragment.adapter.getItem(position);
                    if (item.getId() == id) {
                        item.setAlreadyRead(true);
                        fragment.adapter.update(item, position);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
