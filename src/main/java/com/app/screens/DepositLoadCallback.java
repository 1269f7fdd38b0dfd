/*
 * Parses the deposit screen's API response into DepositActivity state: optional deposit terms
 * (limits, per-day strings, payment methods), an optional balance, and one required page of
 * deposit history. It works through fields it shares with the activity (isLoading, currentPage,
 * totalPages, refreshLayout, progressBar, historyAdapter). Both outcomes clear isLoading,
 * re-enable pull-to-refresh and hide progressBar, so another load can begin. The first page also
 * stops and hides the shimmer placeholder.
 */
package com.app.screens;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.pelnetix.app.R;
import com.pelnetix.app.model.DepositDetails;
import com.pelnetix.app.model.DepositTerms;
import com.pelnetix.app.model.DepositTerms.DepositDays;
import com.pelnetix.app.model.DepositTerms.DepositPaymentMethod;
import com.w38s.util.ApiClient;
import com.pelnetix.app.widget.AlertHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DepositLoadCallback implements ApiClient.ApiCallback {

    final DepositActivity activity;

    DepositLoadCallback(DepositActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
        // Clears the in-flight state shared with DepositActivity before showing the error.
        activity.isLoading = false;
        activity.refreshLayout.setEnabled(true);

        // The shimmer and progressLayout are touched only when currentPage is 1; for later pages
        // only progressBar is hidden.
        if (activity.currentPage == 1) {
            ShimmerFrameLayout shimmer = activity.findViewById(R.id.shimmer);
            shimmer.stopShimmer();

            activity.findViewById(R.id.progressLayout).setVisibility(View.GONE);
        }

        activity.progressBar.setVisibility(View.GONE);

        AlertHelper.showErrorDialog(activity.context, message, false);
    }

    @Override
    public void onSuccess(String response) {
        if (activity.currentPage == 1) {
            ShimmerFrameLayout shimmer = activity.findViewById(R.id.shimmer);
            shimmer.stopShimmer();

            activity.findViewById(R.id.progressLayout).setVisibility(View.GONE);
        }

        try {
            JSONObject obj = new JSONObject(response);
            // A missing or non-boolean "success" throws JSONException, which lands in the catch
            // below.
            boolean success = obj.getBoolean("success");

            if (!success) {
                AlertHelper.showErrorDialog(activity.context, obj.getString("message"), true);
            } else {
                // deposit_terms is optional; when it is absent, depositTerms is left as it was and
                // populatePayments is not called.
                if (obj.has("deposit_terms")) {
                    JSONObject deposit = obj.getJSONObject("deposit_terms");
                    JSONObject terms = deposit.getJSONObject("results");

                    // depositTerms is replaced before it is filled, so a parse error in any later
                    // field leaves a partly filled object on the activity.
                    activity.depositTerms = new DepositTerms();
                    activity.depositTerms.setAllowDeposit(terms.getBoolean("allow_deposit"));
                    activity.depositTerms.setMin(terms.getInt("min"));
                    activity.depositTerms.setMax(terms.getInt("max"));
                    activity.depositTerms.setMultiple(terms.getInt("multiple"));

                    // Each weekday value is kept as the raw server string.
                    JSONObject days = terms.getJSONObject("days");
                    DepositDays depositDays = new DepositDays();
                    depositDays.setSunday(days.getString("sun"));
                    depositDays.setMonday(days.getString("mon"));
                    depositDays.setTuesday(days.getString("tue"));
                    depositDays.setWednesday(days.getString("wed"));
                    depositDays.setThursday(days.getString("thu"));
                    depositDays.setFriday(days.getString("fri"));
                    depositDays.setSaturday(days.getString("sat"));

                    activity.depositTerms.setDays(depositDays);

                    JSONArray arr = terms.getJSONArray("payments");
                    ArrayList<DepositPaymentMethod> paymentMethods = new ArrayList<>();
                    // Payment methods keep the server's order; an empty "payments" array gives an
                    // empty list.
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject o = arr.getJSONObject(i);

                        DepositPaymentMethod paymentMethod = new DepositPaymentMethod();
                        paymentMethod.setId(o.getString("id"));
                        paymentMethod.setName(o.getString("name"));
                        paymentMethod.setRate(o.getInt("rate"));
                        paymentMethod.setRound(o.getInt("round"));
                        paymentMethod.setMin(o.getInt("min"));
                        paymentMethod.setMax(o.getInt("max"));
                        paymentMethod.setTemplate(o.getString("template"));

                        paymentMethods.add(paymentMethod);
                    }

                    activity.depositTerms.setPaymentMethods(paymentMethods);
                    // Called after setPaymentMethods so it works from the complete list.
                    activity.populatePayments();
                }

                if (obj.has("balance")) {
                    // balance and balance_str are read from the same "results" object.
                    activity.balance = obj.getJSONObject("balance").getJSONObject("results").getInt("balance");

                    activity.balanceStr = obj.getJSONObject("balance").getJSONObject("results").getString("balance_str");
                    // menuItem is null-checked; when it is null, only the two balance fields are
                    // stored.
                    if (activity.menuItem != null) {
                        activity.menuItem.setTitle(activity.balanceStr);
                    }
                }

                // deposit_history is required: if it is missing, getJSONObject throws and no
                // history rows are added, even when terms and balance were parsed.
                JSONObject depositHistory = obj.getJSONObject("deposit_history");

                // Overwritten on every page with the server's current page count.
                activity.totalPages = depositHistory.getInt("pages");

                JSONArray arr = depositHistory.getJSONArray("results");

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject o = arr.getJSONObject(i);

                    DepositDetails details = new DepositDetails();
                    details.setId(o.getInt("id"));
                    details.setAmountStr(o.getString("amount_str"));
                    details.setPayment(o.getString("payment"));
                    details.setStatus(o.getString("status"));
                    details.setDate(o.getString("date"));

                    // Rows are passed to historyAdapter.add one by one in server order.
                    activity.historyAdapter.add(details);
                }

                // The empty view appears only for an empty first page; an empty later page changes
                // nothing visible.
                if (activity.currentPage == 1 && arr.length() == 0) {
                    activity.findViewById(R.id.empty).setVisibility(View.VISIBLE);
                }
            }
        } catch (JSONException e) {
            // Parse errors pass false to showErrorDialog, while a server-reported failure above
            // passes true.
            AlertHelper.showErrorDialog(activity.context, e.getMessage(), false);
        }

        // Runs after the try/catch, so the shared loading state is reset on every success path,
        // parse errors included.
        activity.refreshLayout.setEnabled(true);
        activity.isLoading = false;
        activity.progressBar.setVisibility(View.GONE);
    }
}
