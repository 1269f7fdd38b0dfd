package com.w38s.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.h;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.k;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.pelnetix.app.R;
import com.w38s.adapter.BalanceAdapter;
import com.w38s.data.ApiClient;
import com.pelnetix.app.model.AppDataStore;
import com.w38s.model.DateRange;

import java.util.Map;

/**
 * Balance screen: the current balance and a paged history, filtered by type and date range. page
 * is 1-based; pages stays 0 until a reply sets it, which blocks paging.
 */
public class BalanceFragment extends h {
    private View rootView;
    private AppDataStore session;
    private Map<String, String> params;
    TextView balanceText;
    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    ShimmerFrameLayout shimmerLayout;
    BalanceAdapter adapter;
    LinearLayout infoLayout;
    private String filter;
    private DateRange dateRange;
    int page;
    int pages;
    boolean loading;
    int threshold = 1;
    int firstVisibleItem;
    int lastVisibleItem;

    /**
     * A filter of "all" sends no type filter. Empty start or end dates are left out of the
     * request.
     */
    public BalanceFragment(String str, DateRange dateRange) {
        this.filter = str;
        this.dateRange = dateRange;
    }

    final void loadBalancePage() {
        if (f() == null) return;
        // Only page 1 shows the shimmer in place of the list and info layout. Later pages use the
        // footer progress bar the scroll listener turns on.
        if (page == 1) {
            if (!shimmerLayout.a()) shimmerLayout.c();
            recyclerView.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
        }
        // params is the one map taken from getAuthParams() when the view is built. Entries put
        // here stay for later calls, and each call overwrites the page key.
        if (!dateRange.getStartDate().isEmpty()) {
            params.put("requests[balance_history][dari_tanggal]", dateRange.getStartDate());
        }
        if (!dateRange.getEndDate().isEmpty()) {
            params.put("requests[balance_history][ke_tanggal]", dateRange.getEndDate());
        }
        if (!filter.equals("all")) {
            params.put("requests[balance_history][jenis]", filter);
        }
        params.put("requests[balance_history][page]", String.valueOf(page));
        params.put("requests[0]", "balance");

        ApiClient apiClient = new ApiClient(f());
        apiClient.request(session.buildApiUrl("get"), params, new BalanceCallback(this));
    }

    final void resetBalance() {
        // Starts over from page 1 with a new adapter, so rows from earlier pages are dropped.
        // pages 0 blocks scroll paging until the new reply sets it.
        page = 1;
        loading = false;
        pages = 0;
        lastVisibleItem = firstVisibleItem = 0;
        infoLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.b();
        adapter = new BalanceAdapter();
        loadBalancePage();
        recyclerView.setAdapter(null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View a(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The view is built once. Returning it again keeps the list, adapter and paging state.
        if (rootView != null) return rootView;
        page = 1;
        loading = false;
        pages = 0;
        lastVisibleItem = firstVisibleItem = 0;
        rootView = layoutInflater.inflate(R.layout.balance_fragment, viewGroup, false);
        session = AppDataStore.getInstance(l());
        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        params = session.getAuthParams();
        // balanceText is looked up in the layout of f(), not in this fragment's view. It stays
        // null if f() returns null here.
        if (f() != null)
            balanceText = f().findViewById(R.id.accountBalance);
        shimmerLayout = rootView.findViewById(R.id.shimmer);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        infoLayout = rootView.findViewById(R.id.layoutInfo);
        adapter = new BalanceAdapter();
        loadBalancePage();
        LinearLayoutManager layoutManager = new LinearLayoutManager(l());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new k());
        recyclerView.setAdapter(adapter);
        recyclerView.a(new BalanceScrollListener(this, layoutManager));
        refreshLayout.setOnRefreshListener(new BalanceRefreshListener(this));
        rootView.findViewById(R.id.buttonRefresh).setOnClickListener(new RefreshButtonListener(this));
        return rootView;
    }
}
