/*
 * Shows the account's balance history as a paged list with a shimmer placeholder, pull-to-refresh
 * and a refresh button. onCreateView builds the views once and requests page 1. loadBalancePage
 * sends the page number, date range and type filter, and BalanceCallback fills the adapter.
 * BalanceScrollListener advances page and calls loadBalancePage again. BalanceRefreshListener and
 * RefreshButtonListener call resetBalance, which starts again at page 1 with a fresh adapter.
 * These helpers share the package-private fields page, pages and loading, and the views.
 */
package com.w38s.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.pelnetix.app.R;
import com.w38s.adapter.BalanceAdapter;
import com.w38s.util.ApiClient;
import com.pelnetix.app.model.AppDataStore;
import com.w38s.model.DateFilter;

import java.util.Map;

public class BalanceFragment extends Fragment {
    private View rootView;
    private AppDataStore session;
    /**
     * Auth map fetched once in onCreateView and written to on every request, so keys from earlier
     * requests remain in it.
     */
    private Map<String, String> params;
    TextView balanceText;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    ShimmerFrameLayout shimmerLayout;
    BalanceAdapter adapter;
    LinearLayout infoLayout;
    /**
     * "all" sends no type filter. Any other value is sent as the jenis key of the balance_history
     * request.
     */
    private String filter;
    private DateFilter dateRange;
    /**
     * Page number, 1-based: the next page to request or the one in flight.
     */
    int page;
    /**
     * Stays 0 until the first successful reply, so page < pages fails and no scroll load can start
     * before that.
     */
    int pages;
    boolean loading;
    /**
     * How close to the end the last visible item must be: with 10 items, a load starts once
     * position 9 is visible.
     */
    int threshold = 1;
    int totalItemCount;
    int lastVisibleItem;

    public BalanceFragment(String str, DateFilter dateRange) {
        this.filter = str;
        this.dateRange = dateRange;
    }

    /**
     * Needs onCreateView to have set params, session and the views. On page 1 it shows the shimmer
     * in place of both the list and the info layout while the request runs.
     */
    final void loadBalancePage() {
        if (getActivity() == null) return;
        if (page == 1) {
            if (!shimmerLayout.isShimmerStarted()) shimmerLayout.startShimmer();
            recyclerView.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
        }
        // Empty dates are left out, so the server gets no bound on that side.
        if (!dateRange.getFromDate().isEmpty()) {
            params.put("requests[balance_history][dari_tanggal]", dateRange.getFromDate());
        }
        if (!dateRange.getToDate().isEmpty()) {
            params.put("requests[balance_history][ke_tanggal]", dateRange.getToDate());
        }
        if (!filter.equals("all")) {
            params.put("requests[balance_history][jenis]", filter);
        }
        // The page key is overwritten on each call; the request key names the balance block
        // alongside balance_history.
        params.put("requests[balance_history][page]", String.valueOf(page));
        params.put("requests[0]", "balance");

        ApiClient apiClient = new ApiClient(getActivity());
        apiClient.request(session.buildApiUrl("get"), params, new BalanceCallback(this));
    }

    /**
     * Puts paging back to page 1 and installs a new, empty adapter, then requests page 1. The
     * adapter field is replaced before the request, so BalanceCallback adds rows to the new
     * adapter even though the RecyclerView is switched to it only afterwards.
     */
    final void resetBalance() {
        page = 1;
        loading = false;
        pages = 0;
        lastVisibleItem = totalItemCount = 0;
        infoLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        // The shimmer starts here, and loadBalancePage starts it again only if it is not already
        // running.
        shimmerLayout.startShimmer();
        adapter = new BalanceAdapter();
        loadBalancePage();
        recyclerView.setAdapter(null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Returning the stored view keeps the list and paging state when the view is asked for
        // again; none of the setup below runs a second time.
        if (rootView != null) return rootView;
        page = 1;
        loading = false;
        pages = 0;
        lastVisibleItem = totalItemCount = 0;
        rootView = layoutInflater.inflate(R.layout.balance_fragment, viewGroup, false);
        session = AppDataStore.getInstance(getContext());
        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        params = session.getAuthParams();
        // balanceText is looked up in the layout of getActivity(), not in this fragment's view. It stays
        // null if getActivity() returns null here.
        if (getActivity() != null)
            balanceText = getActivity().findViewById(R.id.accountBalance);
        shimmerLayout = rootView.findViewById(R.id.shimmer);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        infoLayout = rootView.findViewById(R.id.layoutInfo);
        adapter = new BalanceAdapter();
        // Page 1 is requested before the RecyclerView is configured; the reply lands in the
        // adapter field, which is attached just below.
        loadBalancePage();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new BalanceScrollListener(this, layoutManager));
        refreshLayout.setOnRefreshListener(new BalanceRefreshListener(this));
        rootView.findViewById(R.id.buttonRefresh).setOnClickListener(new RefreshButtonListener(this));
        return rootView;
    }
}
