/*
 * Shows notifications of one status as a paged list inside a nested scroll view, with
 * pull-to-refresh. The constructor builds the API client, adapter, layout manager and session from
 * the given activity, and onCreateView wires the listeners and requests page 1. Two listeners can
 * request the next page. ScrollToBottomListener fires when the scroll view reaches its bottom, and
 * RecyclerFillListener fires while the list is no taller than the scroll view. Both set loading
 * before posting a runnable that increments page and calls loadNotifications.
 * NotificationsCallback appends the rows, updates pages and clears loading.
 */
package com.w38s.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnetix.app.R;
import com.w38s.adapter.NotificationsAdapter;
import com.w38s.util.ApiClient;
import com.pelnetix.app.model.AppDataStore;

import java.util.Map;

public class NotificationsFragment extends Fragment {
    /**
     * Sent unchanged with every page request as the notifications status value.
     */
    private int status;
    private ApiClient api;
    View rootView;
    NestedScrollView scrollView;
    SwipeRefreshLayout refreshLayout;
    ProgressBar progressBar;
    AppDataStore session;
    NotificationsAdapter adapter;
    LinearLayoutManager layoutManager;
    int page;
    int pages;
    /**
     * True while a page request is in flight, and also from construction until the first reply;
     * both scroll listeners check it before loading.
     */
    boolean loading;
    int threshold;
    int totalItemCount;
    int lastVisibleItem;

    /**
     * Objects tied to the activity are built here, while views exist only from onCreateView.
     * resetPaging leaves loading true until the first reply.
     */
    public NotificationsFragment(Activity activity, int status) {
        api = new ApiClient(activity);
        adapter = new NotificationsAdapter();
        layoutManager = new LinearLayoutManager(activity);
        session = AppDataStore.getInstance(activity);
        resetPaging();
        this.status = status;
    }

    /**
     * Sends the auth params plus the notification id. The reply updates the row with that id.
     */
    void markAsRead(int id) {
        // With no activity, nothing is sent and the row keeps its unread state.
        if (getActivity() == null) return;
        AppDataStore session = AppDataStore.getInstance(getActivity());
        Map<String, String> params = session.getAuthParams();
        params.put("id", String.valueOf(id));
        new ApiClient(getActivity()).request(session.buildApiUrl("notifications-mark-as-read"), params, new MarkReadCallback(this, id));
    }

    /**
     * Sends the current value of page; callers set page and loading before calling. The reply goes
     * to NotificationsCallback.
     */
    final void loadNotifications() {
        Map<String, String> params = session.getAuthParams();
        params.put("requests[notifications][status]", String.valueOf(status));
        params.put("requests[notifications][page]", String.valueOf(page));
        api.request(session.buildApiUrl("get"), params, new NotificationsCallback(this));
    }

    /**
     * loading starts as true, so nothing triggers a page load until the first reply clears it.
     * With pages = 0, page < pages also fails until then.
     */
    final void resetPaging() {
        page = 1;
        pages = 0;
        loading = true;
        threshold = 1;
        totalItemCount = 0;
        lastVisibleItem = 0;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Returning the stored view keeps the list and paging state; listeners are not attached
        // again and page 1 is not requested again.
        if (rootView != null) return rootView;
        rootView = layoutInflater.inflate(R.layout.notifications_fragment, viewGroup, false);
        scrollView = rootView.findViewById(R.id.nestedScrollView);
        refreshLayout = rootView.findViewById(R.id.swipeRefreshLayout);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        progressBar = rootView.findViewById(R.id.progressBar);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new NotificationItemClickListener(this));
        scrollView.setOnScrollChangeListener(new ScrollToBottomListener(this));
        recyclerView.addOnScrollListener(new RecyclerFillListener(this));
        refreshLayout.setOnRefreshListener(new NotificationRefreshListener(this));
        // Page 1 is requested after all listeners are attached. Paging stays held off because
        // loading is still true.
        loadNotifications();
        return rootView;
    }
}
