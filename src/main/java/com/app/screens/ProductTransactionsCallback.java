/*
 * Receives one page of a product's voucher transactions for ProductDetailsActivity. It shares
 * page, totalPages and loading with the activity and its scroll listener. page decides whether the
 * whole progress layout or only the small bar is hidden. totalPages is refreshed from each reply,
 * and loading is cleared at the end so the next page can be requested. Each row becomes a Contact
 * appended to transactionsAdapter.
 */
package com.app.screens;

import android.view.View;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.w38s.util.ApiClient;
import com.w38s.util.Toaster;
import com.pelnetix.app.model.Contact;

/**
 * Appends one page of voucher transactions to the adapter. Every outcome resets loading and hides
 * the progress bar.
 */
class ProductTransactionsCallback implements ApiClient.ApiCallback {

    final ProductDetailsActivity activity;

    ProductTransactionsCallback(ProductDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String error) {
        activity.loading = false;
        activity.progressBar.setVisibility(View.GONE);
        // Only the first page hides the full progress layout. Later pages just hide the progress
        // bar.
        if (activity.page == 1) {
            activity.progressLayout.setVisibility(View.GONE);
        }
        Toaster.makeText(activity.context, error, Toast.LENGTH_SHORT, Toaster.ERROR).show();
    }

    @Override
    public void onSuccess(String results) {
        // The full-screen cover applies to page 1 only. It is hidden before parsing, so it goes
        // away even when the body is unreadable.
        if (activity.page == 1) {
            activity.progressLayout.setVisibility(View.GONE);
        }
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(results);
            if (jsonObject.getBoolean("success")) {
                JSONArray list = jsonObject.getJSONObject("voucher_transactions").getJSONArray("results");
                // totalPages takes the server's page count. PagedScrollListener compares page
                // against it before loading more.
                activity.totalPages = jsonObject.getJSONObject("voucher_transactions").getInt("pages");
                for (int i = 0; i < list.length(); i++) {
                    // jsonObject is reused for each row, since the response object is not read
                    // again after this point.
                    jsonObject = list.getJSONObject(i);
                    // Each row fills a Contact from is_user, name, phone, customer_id and date. A
                    // missing key throws and stops the loop, but rows already added stay in the
                    // adapter.
                    Contact transaction = new Contact();
                    transaction.setIsUser(jsonObject.getBoolean("is_user"));
                    transaction.setName(jsonObject.getString("name"));
                    transaction.setPhone(jsonObject.getString("phone"));
                    transaction.setCustomerId(jsonObject.getString("customer_id"));
                    transaction.setDate(jsonObject.getString("date"));
                    activity.transactionsAdapter.add(transaction);
                }
            } else {
                // Read from the top-level reply, because jsonObject is replaced only inside the
                // success branch.
                Toaster.makeText(activity.context, jsonObject.getString("message"), Toast.LENGTH_SHORT, Toaster.ERROR).show();
            }
        } catch (JSONException e) {
            Toaster.makeText(activity.context, e.getMessage(), Toast.LENGTH_SHORT, Toaster.ERROR).show();
        }
        // Reached on success, server refusal and parse failure alike, so a later page can still be
        // requested.
        activity.loading = false;
        activity.progressBar.setVisibility(View.GONE);
    }
}
