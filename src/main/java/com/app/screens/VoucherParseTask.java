/*
 * Parses the voucher reply for the home screen after the delay set by HomeVoucherCallback. The
 * loading shimmer is replaced by the list, and each result becomes a Voucher added to the adapter.
 * Descriptions found along the way are saved through the API client.
 */
package com.app.screens;

import android.view.View;

import com.pelnetix.app.model.Voucher;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class VoucherParseTask implements Runnable {
    final HomeVoucherCallback owner;
    final String json;

    VoucherParseTask(HomeVoucherCallback callback, String str) {
        owner = callback;
        json = str;
    }

    public void run() {
        // The list is shown and the shimmer hidden before parsing, so the placeholder goes away
        // whatever the reply holds.
        owner.list.setVisibility(View.VISIBLE);
        owner.shimmer.stopShimmer();
        owner.shimmer.setVisibility(View.GONE);
        try {
            JSONObject response = new JSONObject(json);
            // Both the outer success and the nested vouchers_by_id success must be true; otherwise
            // only the empty view is hidden.
            if (!response.getBoolean("success")) {
                owner.emptyView.setVisibility(View.GONE);
            } else if (!response.getJSONObject("vouchers_by_id").getBoolean("success")) {
                owner.emptyView.setVisibility(View.GONE);
            } else {
                JSONArray productArray = response.getJSONObject("vouchers_by_id").getJSONArray("results");
                Map<String, String> descriptions = new HashMap<>();
                // Every key read below is required, so a missing key throws into the catch.
                // Vouchers added before that item stay in the adapter, and no descriptions are
                // saved.
                for (int i = 0; i < productArray.length(); i++) {
                    JSONObject product = productArray.getJSONObject(i);
                    if (product.has("description")) {
                        // Descriptions are keyed by the id as a string, so id 7 gives key "7"; a
                        // repeated id keeps the later description.
                        descriptions.put(String.valueOf(product.getInt("id")), product.getString("description"));
                    }
                    Voucher voucher = new Voucher();
                    voucher.setId(product.getInt("id"));
                    voucher.setCode(product.getString("code"));
                    voucher.setName(product.getString("name"));
                    voucher.setImageThumbnail(product.getString("image_thumbnail"));
                    voucher.setPrice(product.getInt("price"));
                    voucher.setPriceStr(product.getString("price_str"));
                    voucher.setShipping(product.getInt("shipping"));
                    voucher.setWeight(product.getInt("weight"));
                    voucher.setMinQty(product.getInt("min_qty"));
                    voucher.setMaxQty(product.getInt("max_qty"));
                    voucher.setProductId(product.getString("product_id"));
                    voucher.setProviderId(product.getJSONObject("provider").getInt("id"));
                    voucher.setProviderName(product.getJSONObject("provider").getString("name"));
                    owner.adapter.addItem(voucher);
                }
                if (descriptions.size() > 0) {
                    owner.activity.apiClient.saveVoucherDescriptions(descriptions);
                }
            }
        } catch (JSONException e) {
            owner.emptyView.setVisibility(View.GONE);
        }
    }
}
