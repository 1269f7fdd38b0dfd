/*
 * API callback for one page of product vouchers: it appends each result to the list adapter, saves
 * any descriptions to the session, and in every outcome clears the loading flag and hides the
 * progress indicators. On failure it undoes the page advance made by ProductScrollListener, so the
 * same page is requested again on the next bottom scroll.
 */
package com.app.screens;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.pelnetix.app.R;
import com.pelnetix.app.model.Voucher;
import com.w38s.util.ApiClient;
import com.pelnetix.app.widget.AlertHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProductVouchersCallback implements ApiClient.ApiCallback {
    final ProductChoicesActivity activity;

    ProductVouchersCallback(ProductChoicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject responseJson = new JSONObject(response);
            // Two success flags are checked, the outer one for the request and the one under
            // "vouchers_by_id" for the results; each failure shows its own "message".
            if (responseJson.getBoolean("success")) {
                if (responseJson.getJSONObject("vouchers_by_id").getBoolean("success")) {
                    JSONArray products = responseJson.getJSONObject("vouchers_by_id").getJSONArray("results");

                    Map<String, String> descriptions = new HashMap<>();

                    for (int i = 0; i < products.length(); i++) {
                        JSONObject item = products.getJSONObject(i);
                        // Descriptions are kept apart from the Voucher, keyed by the id as a
                        // string, e.g. id 42 becomes "42"; items without one are left out of the
                        // map.
                        if (item.has("description")) {
                            descriptions.put(String.valueOf(item.getInt("id")), item.getString("description"));
                        }

                        // Every other field is read with a get call that throws when the key is
                        // missing, ending the loop while the items added so far stay in the
                        // adapter.
                        Voucher model = new Voucher();
                        model.setId(item.getInt("id"));
                        model.setCode(item.getString("code"));
                        model.setName(item.getString("name"));
                        model.setImageThumbnail(item.getString("image_thumbnail"));
                        model.setPrice(item.getInt("price"));
                        model.setPriceStr(item.getString("price_str"));
                        model.setShipping(item.getInt("shipping"));
                        model.setWeight(item.getInt("weight"));
                        model.setMinQty(item.getInt("min_qty"));
                        model.setMaxQty(item.getInt("max_qty"));
                        model.setProductId(item.getString("product_id"));
                        model.setProviderId(item.getJSONObject("provider").getInt("id"));
                        model.setProviderName(item.getJSONObject("provider").getString("name"));

                        activity.adapter.addItem(model);
                    }

                    // The session is written only when at least one description was found.
                    if (descriptions.size() > 0) {
                        activity.session.saveVoucherDescriptions(descriptions);
                    }
                } else {
                    AlertHelper.showErrorDialog(activity.context, responseJson.getJSONObject("vouchers_by_id").getString("message"), false);
                }
            } else {
                AlertHelper.showErrorDialog(activity.context, responseJson.getString("message"), false);
            }
        } catch (JSONException e) {
            AlertHelper.showErrorDialog(activity.context, e.getMessage(), false);
        }

        // These steps run after success and after each error dialog alike, so the list does not
        // stay in loading state.
        activity.loading = false;

        // Only the first page shows the shimmer, so it is stopped and hidden when pageIndex is 1.
        if (activity.pageIndex == 1) {
            ShimmerFrameLayout frameLayout = activity.findViewById(R.id.shimmer);
            frameLayout.stopShimmer();
            frameLayout.setVisibility(View.GONE);
        }

        activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

    @Override
    public void onFailure(String message) {
        // Rolls back the page counters, e.g. pageIndex 3 returns to 2 and lastLoadedIndex drops by
        // one page of items, so the next bottom scroll asks for page 3 again.
        activity.lastLoadedIndex -= activity.pageItemCount;
        activity.pageIndex--;

        // Page 1 has failed when the counter is now 0.
        if (activity.pageIndex == 0) {
            ShimmerFrameLayout frameLayout = activity.findViewById(R.id.shimmer);
            frameLayout.stopShimmer();
            frameLayout.setVisibility(View.GONE);
        }

        AlertHelper.showErrorDialog(activity.context, message, false);

        activity.loading = false;

        activity.findViewById(R.id.progressBar).setVisibility(View.GONE);
    }

}
