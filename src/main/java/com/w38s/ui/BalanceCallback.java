/*
 * Handles the reply to a balance request sent by BalanceFragment.loadBalancePage and writes the
 * result into the fragment's package-private views and paging fields. Both paths first clear the
 * swipe indicator and the loading flag, then stop if the fragment has no activity. On page 1, a
 * network failure, a server-side error or an empty result replaces the list with the info layout.
 * On later pages the list keeps its rows, and the bottom navigation bar and the activity's
 * progress bar, which BalanceScrollListener changed, are put back. A successful reply also sets
 * the balance text and the page count that limits further scroll loads.
 */
package com.w38s.ui;

import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelnetix.app.R;
import com.w38s.util.ApiClient;
import com.w38s.model.BalanceItem;
import com.pelnetix.app.widget.AlertHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BalanceCallback implements ApiClient.ApiCallback {
    /**
     * Fragment whose fields this callback reads and writes; the callback reads them when the reply
     * arrives, so it sees whatever a refresh has changed since the request.
     */
    final BalanceFragment balanceFragment;

    BalanceCallback(BalanceFragment fragment) {
        this.balanceFragment = fragment;
    }

    @Override
    public void onFailure(String message) {
        // The refresh indicator and the loading flag are cleared before the getActivity() check. This lets
        // the scroll listener request again even when the view updates below are skipped.
        if (balanceFragment.refreshLayout.isRefreshing()) balanceFragment.refreshLayout.setRefreshing(false);
        balanceFragment.loading = false;
        if (balanceFragment.getActivity() == null) return;
        // Only the first page swaps out the whole list area. For later pages the rows already
        // shown stay visible, and the dialog alone reports the failure.
        if (balanceFragment.page == 1 && balanceFragment.getContext() != null) {
            balanceFragment.shimmerLayout.stopShimmer();
            balanceFragment.shimmerLayout.setVisibility(View.GONE);
            balanceFragment.recyclerView.setVisibility(View.GONE);
            balanceFragment.infoLayout.setVisibility(View.VISIBLE);
        }
        AlertHelper.showErrorDialog(balanceFragment.getContext(), message, false);
        // A page above 1 comes only from BalanceScrollListener, which slid the navigation bar down
        // by its height and showed the progress bar. translationY(0) slides the bar back into
        // place.
        if (balanceFragment.page > 1) {
            BottomNavigationView bottomNavigationView = balanceFragment.getActivity().findViewById(R.id.navigation_bottom);
            bottomNavigationView.animate().translationY(0).alpha(1f).setListener(null);
            balanceFragment.getActivity().findViewById(R.id.progressBar).setVisibility(View.GONE);
        }
    }

    @Override
    public void onSuccess(String response) {
        if (balanceFragment.refreshLayout.isRefreshing()) balanceFragment.refreshLayout.setRefreshing(false);
        balanceFragment.loading = false;
        if (balanceFragment.getActivity() == null) return;
        // The shimmer is stopped for every page, although only page-1 loads start it.
        balanceFragment.shimmerLayout.stopShimmer();
        balanceFragment.shimmerLayout.setVisibility(View.GONE);
        try {
            JSONObject mainObj = new JSONObject(response);
            // If the success key is missing or is not a boolean, getBoolean throws and the catch
            // branch below handles it.
            if (mainObj.getBoolean("success")) {
                JSONObject balanceHistory = mainObj.getJSONObject("balance_history");
                JSONObject balanceObj = mainObj.getJSONObject("balance");
                JSONObject balanceResultObj = balanceObj.getJSONObject("results");
                // The balance string is refreshed by every page reply, not only the first.
                balanceFragment.balanceText.setText(balanceResultObj.getString("balance_str"));
                // The page count limits BalanceScrollListener. With pages = 3, scrolling loads
                // pages 2 and 3, then stops because page < pages no longer holds.
                balanceFragment.pages = balanceHistory.getInt("pages");
                JSONArray resultsArr = balanceHistory.getJSONArray("results");
                if (resultsArr.length() > 0) {
                    for (int i = 0; i < resultsArr.length(); i++) {
                        JSONObject entry = resultsArr.getJSONObject(i);
                        BalanceItem item = new BalanceItem();
                        item.setId(entry.getInt("id"));
                        item.setDebet(entry.getString("debet"));
                        item.setKredit(entry.getString("kredit"));
                        item.setSaldoAkhir(entry.getString("saldo_akhir"));
                        item.setKeterangan(entry.getString("keterangan"));
                        item.setTanggal(entry.getString("tanggal"));
                        // Rows are appended, so page 2 follows page 1 in the same adapter. A
                        // refresh installs a new adapter instead of clearing this one.
                        balanceFragment.adapter.add(item);
                    }
                    if (balanceFragment.page == 1) {
                        balanceFragment.infoLayout.setVisibility(View.GONE);
                        balanceFragment.recyclerView.setVisibility(View.VISIBLE);
                    }
                } else if (balanceFragment.page == 1) {
                    balanceFragment.recyclerView.setVisibility(View.GONE);
                    balanceFragment.infoLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (balanceFragment.page == 1 && balanceFragment.getContext() != null) {
                    balanceFragment.recyclerView.setVisibility(View.GONE);
                    balanceFragment.infoLayout.setVisibility(View.VISIBLE);
                }
                // The server's own message is shown here. Network and parse failures pass false as
                // the last argument instead of true.
                AlertHelper.showErrorDialog(balanceFragment.getContext(), mainObj.getString("message"), true);
            }
        } catch (JSONException e) {
            if (balanceFragment.page == 1 && balanceFragment.getContext() != null) {
                balanceFragment.recyclerView.setVisibility(View.GONE);
                balanceFragment.infoLayout.setVisibility(View.VISIBLE);
            }
            AlertHelper.showErrorDialog(balanceFragment.getContext(), e.getMessage(), false);
        }
        // This runs after every outcome above, so a later page always puts the navigation bar back
        // and hides the progress bar.
        if (balanceFragment.page > 1) {
            BottomNavigationView bottomNavigationView = balanceFragment.getActivity().findViewById(R.id.navigation_bottom);
            bottomNavigationView.animate().translationY(0).alpha(1f).setListener(null);
            balanceFragment.getActivity().findViewById(R.id.progressBar).setVisibility(View.GONE);
        }
    }
}
