/*
 * Receives the result of the home screen's voucher list request. On failure it stops the shimmer
 * placeholder animation and hides the empty view. On success it hands the raw reply to
 * VoucherParseTask, which fills the adapter.
 */
package com.app.screens;

import android.os.Handler;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.w38s.adapter.HorizontalProductAdapter;
import com.w38s.util.ApiClient.ApiCallback;

class HomeVoucherCallback implements ApiCallback {
    final HomeActivity activity;
    final RecyclerView list;
    final ShimmerFrameLayout shimmer;
    final HorizontalProductAdapter adapter;
    final View emptyView;

    HomeVoucherCallback(HomeActivity homeActivity, RecyclerView recyclerView, ShimmerFrameLayout shimmerFrameLayout, HorizontalProductAdapter horizontalProductAdapter, View view) {
        this.activity = homeActivity;
        this.list = recyclerView;
        this.shimmer = shimmerFrameLayout;
        this.adapter = horizontalProductAdapter;
        this.emptyView = view;
    }

    public void onFailure(String msg) {
        this.shimmer.stopShimmer();
        this.emptyView.setVisibility(View.GONE);
    }

    public void onSuccess(String result) {
        // The Handler binds to the calling thread's looper. Parsing starts 400 ms later, so the
        // shimmer stays on screen at least that long.
        new Handler().postDelayed(new VoucherParseTask(this, result), 400);
    }
}
