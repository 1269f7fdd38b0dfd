/*
 * Turns the FAQ API reply into the FAQ screen's expandable list. The loading dialog is closed
 * first. Each entry of faqs.results becomes an FaqItem with id, title and content, and the list is
 * wrapped in an FaqAdapter set on the list view. A network failure, a rejected reply or a
 * malformed reply goes to the activity's openPage with the message instead.
 */
package com.app.screens;

import android.widget.ExpandableListView;

import com.pelnetix.app.R;
import com.pelnetix.app.dialog.LoadingDialog;
import com.pelnetix.app.model.FaqItem;
import com.w38s.ui.FaqAdapter;
import com.w38s.util.ApiClient;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FaqLoadListener implements ApiClient.ApiCallback {

    final FaqActivity activity;
    final LoadingDialog dialog;
    FaqLoadListener(FaqActivity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onFailure(String message) {
        dialog.dismiss();

        activity.openPage(message, false);
    }

    @Override
    public void onSuccess(String response) {
        dialog.dismiss();

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("success")) {
                ArrayList<FaqItem> faqItems = new ArrayList<>();

                // The reply nests the entries as faqs → results. A missing key at either level
                // throws, which ends in openPage with the exception message.
                jsonObject = jsonObject.getJSONObject("faqs");
                JSONArray jsonArray = jsonObject.getJSONArray("results");

                for (int a = 0; a < jsonArray.length(); a++) {
                    // jsonObject is reused for each entry, since the top-level reply is not needed
                    // past this point.
                    jsonObject = jsonArray.getJSONObject(a);

                    FaqItem faqItem = new FaqItem();
                    faqItem.setId(jsonObject.getInt("id"));
                    faqItem.setTitle(jsonObject.getString("title"));
                    faqItem.setContent(jsonObject.getString("content"));

                    faqItems.add(faqItem);
                }

                FaqAdapter faqAdapter = new FaqAdapter(faqItems);

                ExpandableListView listView = activity.findViewById(R.id.expandableListView);
                listView.setAdapter(faqAdapter);
            } else {
                // Server rejections pass true to openPage; parse and network errors pass false.
                activity.openPage(jsonObject.getString("message"), true);
            }
        } catch (JSONException e) {
            activity.openPage(e.getMessage(), false);
        }
    }
}
