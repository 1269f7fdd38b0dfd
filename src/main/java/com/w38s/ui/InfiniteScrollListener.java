package com.w38s.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelnetix.app.R;

/**
 * Requests the next page of transactions during scrolling, but only while the fragment's getActivity() is
 * non-null.
 */
class InfiniteScrollListener extends RecyclerView.OnScrollListener {
    final TransactionsFragment fragment;
    final LinearLayoutManager layoutManager;

    InfiniteScrollListener(TransactionsFragment fragment, LinearLayoutManager layoutManager) {
        this.fragment = fragment;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Nothing runs while getActivity() returns null, because both the progress bar and the bottom
        // navigation are found through it.
        if (fragment.getActivity() != null) {
            fragment.totalItemCount = layoutManager.getItemCount();
            fragment.lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            // Load the next page once the end of the list is near
            if (!fragment.refreshLayout.isRefreshing() &&
                    (fragment.page < fragment.totalPages) &&
                    !fragment.loading &&
                    (fragment.totalItemCount <= (fragment.lastVisibleItem + fragment.visibleThreshold))) {
                // loading is set before page++ and the request, so later scroll events skip this
                // block until it is reset. page never exceeds totalPages here.
                fragment.loading = true;
                fragment.page++;
                fragment.getActivity().findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
                BottomNavigationView bottomNavigationView = fragment.getActivity().findViewById(R.id.navigation_bottom);
                // Slides the bottom navigation down by its own height while the page loads.
                bottomNavigationView.animate().translationY(bottomNavigationView.getHeight()).alpha(1.0F).setListener(null);
                fragment.loadTransactions();
            }
        }
    }
}
