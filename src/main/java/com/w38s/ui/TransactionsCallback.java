/*
 * Handles the reply to a transactions page request from a TransactionsFragment, turning each
 * result into an Order in the fragment's adapter. Each path clears the refresh indicator and the
 * loading flag, then stops if the fragment has no activity. A reply then hides the shimmer and
 * fills the list or swaps in the info layout. On page 1, a failure, a server error or an empty
 * result shows the info layout instead of the list. For later pages, the bottom navigation bar is
 * moved back to translationY 0 and the activity's progress bar is hidden. The page count is taken
 * from each successful reply.
 */
package com.w38s.ui;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelnetix.app.R;
import com.w38s.util.ApiClient;
import com.pelnetix.app.model.Order;
import com.pelnetix.app.widget.AlertHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TransactionsCallback implements ApiClient.ApiCallback {
    final TransactionsFragment fragment;

    TransactionsCallback(TransactionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(String message) {
        if (fragment.refreshLayout.isRefreshing()) fragment.refreshLayout.setRefreshing(false);
        // loading is cleared before the getActivity() check, so paging can resume even when the view updates
        // are skipped.
        fragment.loading = false;
        if (fragment.getActivity() == null) return;
        // Only the first page replaces the list area; for later pages the rows already shown stay
        // visible.
        if (fragment.page == 1 && fragment.getContext() != null) {
            fragment.shimmerLayout.stopShimmer();
            fragment.shimmerLayout.setVisibility(View.GONE);
            fragment.recyclerView.setVisibility(View.GONE);
            fragment.infoLayout.setVisibility(View.VISIBLE);
        }
        AlertHelper.showErrorDialog(fragment.getContext(), message, false);
        if (fragment.page > 1) {
            BottomNavigationView bottomNavigationView = fragment.getActivity().findViewById(R.id.navigation_bottom);
            bottomNavigationView.animate().translationY(0).alpha(1f).setListener(null);
            fragment.getActivity().findViewById(R.id.progressBar).setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(String response) {
        if (fragment.refreshLayout.isRefreshing()) fragment.refreshLayout.setRefreshing(false);
        fragment.loading = false;
        if (fragment.getActivity() == null) return;
        fragment.shimmerLayout.stopShimmer();
        fragment.shimmerLayout.setVisibility(View.GONE);
        try {
            JSONObject mainObj = new JSONObject(response);
            if (mainObj.getBoolean("success")) {
                JSONObject transactionsObj = mainObj.getJSONObject("transactions");
                // Replaced by every successful reply, so it follows the server's latest count.
                fragment.totalPages = transactionsObj.getInt("pages");
                JSONArray resultsArr = transactionsObj.getJSONArray("results");
                if (resultsArr.length() > 0) {
                    for (int i = 0; i < resultsArr.length(); i++) {
                        JSONObject jsonObject = resultsArr.getJSONObject(i);
                        Order order = new Order();
                        order.setId(jsonObject.getInt("id"));
                        // The image key is used when present and non-empty; otherwise the URL is
                        // built from the product id. Example: product id "42" gives
                        // buildWebUrl("/assets/42.png"). Both fallbacks need the product object,
                        // so a missing one throws JSONException.
                        if (jsonObject.has("image")) {
                            String image2 = jsonObject.getString("image");
                            if (!image2.isEmpty()) {
                                order.setImageUrl(image2);
                            } else {
                                image2 = fragment.repository.buildWebUrl("/assets/" + jsonObject.getJSONObject("product")
                                        .getString("id") + ".png");
                                order.setImageUrl(image2);
                            }
                        } else {
                            String image2 = fragment.repository.buildWebUrl("/assets/" + jsonObject.getJSONObject("product")
                                    .getString("id") + ".png");
                            order.setImageUrl(image2);
                        }
                        // provider and voucher must both be objects with a name, or parsing stops
                        // in the catch branch below.
                        order.setProvider(jsonObject.getJSONObject("provider").getString("name"));
                        order.setVoucher(jsonObject.getJSONObject("voucher").getString("name"));
                        // customer_id is always read and is used unless empty. phone is read only
                        // when customer_id is empty.
                        order.setCustomerId(!jsonObject.getString("customer_id").isEmpty()
                                ? jsonObject.getString("customer_id")
                                : jsonObject.getString("phone"));
                        order.setPriceStr(jsonObject.getString("price_str"));
                        // toUpperCase() with no argument uses the device's default locale.
                        order.setStatus(jsonObject.getString("status").toUpperCase());
                        order.setDate(jsonObject.getString("date"));
                        // The presence of is_success decides all six flags. When it is present,
                        // the other five keys must be too, or JSONException follows. When it is
                        // absent, all six are false.
                        if (jsonObject.has("is_success")) {
                            order.setSuccess(jsonObject.getBoolean("is_success"));
                            order.setInProcess(jsonObject.getBoolean("is_in_process"));
                            order.setWaitingPayment(jsonObject.getBoolean("is_waiting_payment"));
                            order.setRefund(jsonObject.getBoolean("is_refund"));
                            order.setExpired(jsonObject.getBoolean("is_expired"));
                            order.setCancel(jsonObject.getBoolean("is_cancel"));
                        } else {
                            order.setSuccess(false);
                            order.setInProcess(false);
                            order.setWaitingPayment(false);
                            order.setRefund(false);
                            order.setExpired(false);
                            order.setCancel(false);
                        }
                        // Orders are appended after those of earlier pages.
                        fragment.adapter.add(order);
                    }
                    if (fragment.page == 1) {
                        fragment.infoLayout.setVisibility(View.GONE);
                        fragment.recyclerView.setVisibility(View.VISIBLE);
                    }
                } else if (fragment.page == 1) {
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.infoLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (fragment.page == 1 && fragment.getContext() != null) {
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.infoLayout.setVisibility(View.VISIBLE);
                }
                // The server's own message is shown here. Network and parse failures pass false as
                // the last argument instead of true.
                AlertHelper.showErrorDialog(fragment.getContext(), mainObj.getString("message"), true);
            }
        } catch (JSONException e) {
            if (fragment.page == 1 && fragment.getContext() != null) {
                fragment.recyclerView.setVisibility(View.GONE);
                fragment.infoLayout.setVisibility(View.VISIBLE);
            }
            AlertHelper.showErrorDialog(fragment.getContext(), e.getMessage(), false);
        }
        // This runs after every outcome above, so a later page always ends with the navigation bar
        // back in place and the progress bar hidden.
        if (fragment.page > 1) {
            BottomNavigationView bottomNavigationView = fragment.getActivity().findViewById(R.id.navigation_bottom);
            bottomNavigationView.animate().translationY(0).alpha(1f).setListener(null);
            fragment.getActivity().findViewById(R.id.progressBar).setVisibility(View.GONE);
        }
    }
}
