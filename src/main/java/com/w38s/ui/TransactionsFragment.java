package com.w38s.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.pelnetix.app.R;
import com.w38s.adapter.TransactionsAdapter;
import com.pelnetix.app.model.AppDataStore;
import com.w38s.model.TransactionFilter;
import com.w38s.util.ApiClient;

import java.util.Map;

/**
 * Paged transaction list filtered by a status and a TransactionFilter. Its view is built once and
 * reused.
 */
public class TransactionsFragment extends androidx.fragment.app.h {

    /**
     * A status of "all" sends no status parameter; any other value is sent unchanged.
     */
    public TransactionsFragment(String status, TransactionFilter filter) {
        this.status = status;
        this.filter = filter;
    }

    AppDataStore repository;
    private String status;
    private TransactionFilter filter;
    ShimmerFrameLayout shimmerLayout;
    LinearLayout infoLayout;
    RecyclerView recyclerView;
    TransactionsAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    private Map<String, String> requestParams;
    private View rootView;
    int page;
    boolean loading;
    int totalPages;
    int lastVisibleItem;
    int firstVisibleItem;
    int visibleThreshold = 1;

    /**
     * Sends one page request for the current page. At page 1 the list and the info panel are
     * hidden behind the shimmer.
     */
    final void loadTransactions() {
        if (f() == null) {
            return;
        }
        if (page == 1) {
            if (!shimmerLayout.a()) {
                shimmerLayout.c();
            }
            recyclerView.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
        }
        // Each non-empty filter field goes into the shared requestParams map. Keys are only ever
        // added here, never removed, so they carry over to later pages and reloads.
        if (!filter.getProduct().isEmpty()) {
            requestParams.put("requests[transactions][produk]", filter.getProduct());
        }
        if (!filter.getSid().isEmpty()) {
            requestParams.put("requests[transactions][sid]", filter.getSid());
        }
        if (!filter.getFromDate().isEmpty()) {
            requestParams.put("requests[transactions][dari_tanggal]", filter.getFromDate());
        }
        if (!filter.getToDate().isEmpty()) {
            requestParams.put("requests[transactions][ke_tanggal]", filter.getToDate());
        }
        if (!status.equals("all")) {
            requestParams.put("requests[transactions][status]", status);
        }
        // page is sent as a decimal string, so page 3 becomes "3".
        requestParams.put("requests[transactions][page]", String.valueOf(page));
        ApiClient client = new ApiClient(f());
        String url = repository.buildApiUrl("get");
        client.request(url, requestParams, new TransactionsCallback(this));
    }

    /**
     * Resets paging to page 1 and swaps in a fresh adapter built from the current show-images
     * setting.
     */
    final void reload() {
        page = 1;
        loading = false;
        totalPages = 0;
        lastVisibleItem = 0;
        firstVisibleItem = 0;
        infoLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.b();
        adapter = new TransactionsAdapter(repository.isShowImages());
        loadTransactions();
        recyclerView.setAdapter(null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view keeps the loaded pages and listeners. Paging state is
        // initialised only on first creation.
        if (rootView != null) {
            return rootView;
        }
        page = 1;
        loading = false;
        totalPages = 0;
        lastVisibleItem = 0;
        firstVisibleItem = 0;
        rootView = inflater.inflate(R.layout.transactions_fragment, container, false);
        repository = AppDataStore.getInstance(l());
        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        // requestParams starts as the auth parameters, and loadTransactions writes its keys into
        // this same map.
        requestParams = repository.getAuthParams();
        shimmerLayout = rootView.findViewById(R.id.shimmer);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        infoLayout = rootView.findViewById(R.id.layoutInfo);
        adapter = new TransactionsAdapter(repository.isShowImages());
        // Page 1 is requested before the layout manager and adapter are attached; the shimmer
        // covers the list meanwhile.
        loadTransactions();
        LinearLayoutManager layoutManager = new LinearLayoutManager(l());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.a(new InfiniteScrollListener(this, layoutManager));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        rootView.findViewById(R.id.buttonRefresh).setOnClickListener(new RefreshClickListener(this));
        return rootView;
    }
}
