/*
 * Shows a paged list of transactions fetched from the API, narrowed by a status and by a filter's
 * product key, sid and date range. onCreateView builds the view once, sets page 1 and starts the
 * first load. InfiniteScrollListener fetches later pages: it sets loading, increments page and
 * then calls loadTransactions. RefreshListener and RefreshClickListener call reload to start over.
 * The listeners read and write the package-private paging fields directly, so those fields are the
 * state they all share, and each response goes to a TransactionsCallback built with this fragment.
 */
package com.w38s.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.pelnetix.app.R;
import com.w38s.adapter.TransactionsAdapter;
import com.pelnetix.app.model.AppDataStore;
import com.w38s.model.SearchFilter;
import com.w38s.util.ApiClient;

import java.util.Map;

/**
 * Paged transaction list filtered by a status and a SearchFilter. Its view is built once and
 * reused.
 */
public class TransactionsFragment extends Fragment {

    public TransactionsFragment(String status, SearchFilter filter) {
        this.status = status;
        this.filter = filter;
    }

    AppDataStore repository;
    private String status;
    private SearchFilter filter;
    ShimmerFrameLayout shimmerLayout;
    LinearLayout infoLayout;
    RecyclerView recyclerView;
    TransactionsAdapter adapter;
    SwipeRefreshLayout refreshLayout;
    /**
     * Starts as the repository's auth params. Filter entries are only ever put here, never
     * removed, so a key put once is sent with every later request from this fragment.
     */
    private Map<String, String> requestParams;
    private View rootView;
    int page;
    boolean loading;
    int totalPages;
    int lastVisibleItem;
    int totalItemCount;
    /**
     * The next page is requested once the last visible position plus this value reaches the item
     * count. For example, with 20 items, position 19 triggers it because 20 <= 19 + 1, but
     * position 18 does not.
     */
    int visibleThreshold = 1;

    /**
     * Sends a request for the current page, built from the filter and the status. It returns
     * without a request while getActivity() is null, since ApiClient is created from it.
     */
    final void loadTransactions() {
        if (getActivity() == null) {
            return;
        }
        // Only the first page hides the list and info views behind the shimmer; later pages keep
        // the list on screen while they load.
        if (page == 1) {
            if (!shimmerLayout.isShimmerStarted()) {
                shimmerLayout.startShimmer();
            }
            recyclerView.setVisibility(View.GONE);
            infoLayout.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.VISIBLE);
        }
        // Empty filter values are skipped, so no blank criteria are sent.
        if (!filter.getKey().isEmpty()) {
            requestParams.put("requests[transactions][produk]", filter.getKey());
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
        // The status "all" sends no status criterion.
        if (!status.equals("all")) {
            requestParams.put("requests[transactions][status]", status);
        }
        requestParams.put("requests[transactions][page]", String.valueOf(page));
        ApiClient client = new ApiClient(getActivity());
        String url = repository.buildApiUrl("get");
        client.request(url, requestParams, new TransactionsCallback(this));
    }

    /**
     * Resets paging to page 1 and builds a fresh adapter, so no rows from earlier pages remain
     * after the reload.
     */
    final void reload() {
        page = 1;
        loading = false;
        totalPages = 0;
        lastVisibleItem = 0;
        totalItemCount = 0;
        infoLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        shimmerLayout.startShimmer();
        adapter = new TransactionsAdapter(repository.isShowImages());
        loadTransactions();
        recyclerView.setAdapter(null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the view built earlier, so coming back to this fragment keeps its list and
        // paging state instead of loading again.
        if (rootView != null) {
            return rootView;
        }
        page = 1;
        loading = false;
        totalPages = 0;
        lastVisibleItem = 0;
        totalItemCount = 0;
        rootView = inflater.inflate(R.layout.transactions_fragment, container, false);
        repository = AppDataStore.getInstance(getContext());
        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        requestParams = repository.getAuthParams();
        shimmerLayout = rootView.findViewById(R.id.shimmer);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        infoLayout = rootView.findViewById(R.id.layoutInfo);
        adapter = new TransactionsAdapter(repository.isShowImages());
        // The views, params and repository must all be assigned before this call, because
        // loadTransactions reads each of them.
        loadTransactions();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new InfiniteScrollListener(this, layoutManager));
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        rootView.findViewById(R.id.buttonRefresh).setOnClickListener(new RefreshClickListener(this));
        return rootView;
    }
}
