/*
 * Loads the next balance page as the user scrolls near the end of BalanceFragment's list. Each
 * scroll event stores the item count and the last visible position in the fragment. When all
 * conditions hold, it sets loading, increments page, shows the activity's progress bar, slides the
 * bottom navigation bar down out of view and calls loadBalancePage. BalanceCallback later clears
 * loading and slides the bar back.
 */
package com.w38s.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.pelnetix.app.R;

class BalanceScrollListener extends RecyclerView.OnScrollListener {
    final BalanceFragment balanceFragment;
    final LinearLayoutManager layoutManager;

    BalanceScrollListener(BalanceFragment fragment, LinearLayoutManager manager) {
        this.balanceFragment = fragment;
        this.layoutManager = manager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (balanceFragment.getActivity() == null) return;
        balanceFragment.totalItemCount = layoutManager.getItemCount();
        balanceFragment.lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // Load the next page when the end of the list comes near
        if (!balanceFragment.refreshLayout.isRefreshing() &&
                balanceFragment.page < balanceFragment.pages &&
                !balanceFragment.loading &&
                balanceFragment.totalItemCount <= balanceFragment.lastVisibleItem + balanceFragment.threshold) {
            // Setting loading before the request stops further scroll events from sending a second
            // request for the same page. Example: with 10 items the test 10 <= 9 + 1 passes once
            // position 9 is visible.
            balanceFragment.loading = true;
            balanceFragment.page++;
            balanceFragment.getActivity().findViewById(R.id.progressBar).setVisibility(View.VISIBLE);
            BottomNavigationView bottomNavigationView = balanceFragment.getActivity()
                    .findViewById(R.id.navigation_bottom);
            // The bar moves down by its own height, below the screen edge; BalanceCallback resets
            // translationY to 0.
            bottomNavigationView.animate()
                    .translationY(bottomNavigationView.getHeight())
                    .alpha(1f)
                    .setListener(null);
            balanceFragment.loadBalancePage();
        }
    }
}
