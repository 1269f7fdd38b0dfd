/*
 * Fills a favorites voucher list from a response holding a vouchers_by_id block. On success the
 * list is shown and the shimmer placeholder is stopped and hidden before parsing begins. Each
 * result becomes a Voucher appended to the adapter, and the descriptions are gathered by id and
 * saved in one call at the end. A failure, a false success flag at either level, or a JSON error
 * sets the empty view to GONE.
 */
package com.app.screens;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.w38s.adapter.FavoriteAdapter;
import com.pelnetix.app.model.Voucher;
import com.w38s.util.ApiClient;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback for a voucher request. It adds one voucher to the adapter for each returned item and
 * stores item descriptions through the activity's API client.
 */
class VouchersLoadListener implements ApiClient.ApiCallback {
   final HomeActivity homeActivity;
   final RecyclerView voucherList;
   final ShimmerFrameLayout shimmerLayout;
   final FavoriteAdapter adapter;
   final View emptyView;


    VouchersLoadListener(HomeActivity activity, RecyclerView list, ShimmerFrameLayout shimmer, FavoriteAdapter adapter, View view) {
       this.homeActivity = activity;
       this.voucherList = list;
       this.shimmerLayout = shimmer;
       this.adapter = adapter;
       this.emptyView = view;
    }

    @Override
    public void onFailure(String response) {
       // On failure the shimmer stops but stays visible, and the list's visibility is not changed.
       this.shimmerLayout.stopShimmer();
       this.emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(String response) {
       this.voucherList.setVisibility(View.VISIBLE);
       this.shimmerLayout.stopShimmer();
       this.shimmerLayout.setVisibility(View.GONE);

       try {
          JSONObject json = new JSONObject(response);
          // Both the outer success and the vouchers_by_id success must be true; if either is
          // false, the else branch runs.
          if (json.getBoolean("success") && json.getJSONObject("vouchers_by_id").getBoolean("success")) {
             JSONArray results = json.getJSONObject("vouchers_by_id").getJSONArray("results");
             Map<String, String> descriptions = new HashMap<>();

             // A JSON error partway through stops the loop. For example, if the third item fails,
             // the first two stay in the adapter and no descriptions are saved.
             for(int index = 0; index < results.length(); ++index) {
                JSONObject item = results.getJSONObject(index);
                if (item.has("description")) {
                   // The key is the id as text, so id 42 becomes "42". A repeated id keeps the
                   // later description.
                   descriptions.put(String.valueOf(item.getInt("id")), item.getString("description"));
                }

                // Every field except description is read with a throwing getter, so an item
                // missing any of them ends the loop.
                Voucher voucher = new Voucher();
                voucher.setId(item.getInt("id"));
                voucher.setCode(item.getString("code"));
                voucher.setName(item.getString("name"));
                voucher.setImageThumbnail(item.getString("image_thumbnail"));
                voucher.setPrice(item.getInt("price"));
                voucher.setPriceStr(item.getString("price_str"));
                voucher.setShipping(item.getInt("shipping"));
                voucher.setWeight(item.getInt("weight"));
                voucher.setMinQty(item.getInt("min_qty"));
                voucher.setMaxQty(item.getInt("max_qty"));
                voucher.setProductId(item.getString("product_id"));
                // The provider id and name come from the nested provider object, which must be
                // present.
                voucher.setProviderId(item.getJSONObject("provider").getInt("id"));
                voucher.setProviderName(item.getJSONObject("provider").getString("name"));
                this.adapter.addItem(voucher);
             }

             // The save is skipped when no item had a description.
             if (descriptions.size() > 0) {
                this.homeActivity.apiClient.saveVoucherDescriptions(descriptions);
             }
          } else {
             this.emptyView.setVisibility(View.GONE);
          }
       } catch (JSONException e) {
          this.emptyView.setVisibility(View.GONE);
       }

    }
 }
