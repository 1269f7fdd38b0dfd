/*
 * Handles the API reply that lists favorite vouchers for FavoritesActivity, appending each parsed
 * voucher to the activity's adapter. Both outcomes end the same way: the loading flag is cleared,
 * the bottom navigation slides back fully into view and the progress bar is hidden, so the
 * activity can request another page. The shimmer placeholder is stopped only when the reply is for
 * page 1.
 */
package com.app.screens;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.pelnetix.app.R;
import com.w38s.util.ApiClient;
import com.pelnetix.app.model.Voucher;
import com.pelnetix.app.widget.AlertHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FavoritesVouchersCallback implements ApiClient.ApiCallback {
    final FavoritesActivity activity;
    FavoritesVouchersCallback(FavoritesActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFailure(String errorMessage) {
        // The shimmer is stopped and hidden only for a page-1 reply; replies for later pages leave
        // it alone.
        if (activity.currentPage == 1) {
            ShimmerFrameLayout shimmer = activity.findViewById(R.id.shimmer);
            shimmer.stopShimmer();
            shimmer.setVisibility(View.GONE);
        }
        AlertHelper.showErrorDialog(activity.context, errorMessage, false);
        activity.loading = false;
        // setListener(null) drops any listener left on the animator from an earlier animation
        // before the view returns to translation 0 and full opacity.
        activity.navigationView.animate().translationY(0).alpha(1.0f)
                .setListener(null);
        activity.progressBar.setVisibility(View.GONE);
    }
    @Override
    public void onSuccess(String response) {
        if (activity.currentPage == 1) {
            ShimmerFrameLayout shimmer = activity.findViewById(R.id.shimmer);
            shimmer.stopShimmer();
            shimmer.setVisibility(View.GONE);
        }
        try{
            JSONObject productsJson = new JSONObject(response);
            // Two success flags are checked: the outer one for the call and the one inside
            // vouchers_by_id for the lookup; each failure shows the message found at its own
            // level.
            if (productsJson.getBoolean("success")) {
                if (productsJson.getJSONObject("vouchers_by_id").getBoolean("success")) {
                    JSONArray resultsArray = productsJson.getJSONObject("vouchers_by_id").getJSONArray("results");
                    Map<String,String> descriptions = new HashMap<>();
                    for (int i = 0; i < resultsArray.length(); i++) {
                        JSONObject vouchersJson = resultsArray.getJSONObject(i);
                        // A returned id that is not in loadedIds has its favorites row deleted by
                        // voucher_id, and the voucher is still added to the adapter below.
                        if (!activity.loadedIds.contains(vouchersJson.getInt("id"))) {
                            activity.database.delete("favorites","voucher_id="+vouchersJson.getInt("id"),null);
                        }
                        if (vouchersJson.has("description")) {
                            // Descriptions are keyed by the id as a string and saved in one batch
                            // after the loop, and only when at least one voucher had one.
                            descriptions.put(String.valueOf(vouchersJson.getInt("id")),vouchersJson.getString("description"));
                        }
                        // Every field below uses a strict getter, so a missing key or wrong type
                        // throws JSONException; vouchers added before that item stay in the
                        // adapter.
                        Voucher favorite = new Voucher();
                        favorite.setId(vouchersJson.getInt("id"));
                        favorite.setCode(vouchersJson.getString("code"));
                        favorite.setName(vouchersJson.getString("name"));
                        favorite.setImageThumbnail(vouchersJson.getString("image_thumbnail"));
                        favorite.setPrice(vouchersJson.getInt("price"));
                        favorite.setPriceStr(vouchersJson.getString("price_str"));
                        favorite.setShipping(vouchersJson.getInt("shipping"));
                        favorite.setWeight(vouchersJson.getInt("weight"));
                        favorite.setMinQty(vouchersJson.getInt("min_qty"));
                        favorite.setMaxQty(vouchersJson.getInt("max_qty"));
                        favorite.setProductId(vouchersJson.getString("product_id"));
                        favorite.setProviderId(vouchersJson.getJSONObject("provider").getInt("id"));
                        favorite.setProviderName(vouchersJson.getJSONObject("provider").getString("name"));
                        activity.adapter.addItem(favorite);
                    }
                    if (descriptions.size() > 0) activity.session.saveVoucherDescriptions(descriptions);
                } else {
                    AlertHelper.showErrorDialog(activity.context, productsJson.getJSONObject("vouchers_by_id").getString("message"), false);
                }
            } else {
                AlertHelper.showErrorDialog(activity.context, productsJson.getString("message"), false);
            }
        } catch (JSONException e) {
            AlertHelper.showErrorDialog(activity.context, e.getMessage(), false);
        }
        activity.loading = false;
        activity.navigationView.animate().translationY(0).alpha(1.0f)
                .setListener(null);
        activity.progressBar.setVisibility(View.GONE);
    }
}
