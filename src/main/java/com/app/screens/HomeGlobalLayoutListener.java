package com.app.screens;

import android.view.ViewTreeObserver;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.w38s.adapter.HorizontalProductAdapter;

/**
 * Records the shimmer layout's first measured width in counter and applies it to the adapter as
 * the item width.
 */
class HomeGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   final HomeActivity homeActivity;
   final ShimmerFrameLayout shimmerLayout;
   final HorizontalProductAdapter productAdapter;

   HomeGlobalLayoutListener(HomeActivity activity, ShimmerFrameLayout shimmer, HorizontalProductAdapter adapter) {
      this.homeActivity = activity;
      this.shimmerLayout = shimmer;
      this.productAdapter = adapter;
   }

   @Override
   public void onGlobalLayout() {
      // counter 0 means no width is stored yet. A nonzero value is reused without measuring again.
      if (this.homeActivity.counter == 0) {
         // wait until the layout has a measured width
         if (this.shimmerLayout.getWidth() == 0) {
            // Returning here keeps the listener registered until a later layout pass has a width.
            return;
         }

         HomeActivity activity = this.homeActivity;
         activity.counter = this.shimmerLayout.getWidth();
         this.shimmerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
         // With customerId "grid" and grid mode on, the width is stored but not applied to this
         // adapter.
         if (this.homeActivity.customerId.equals("grid") && this.homeActivity.gridMode) {
            return;
         }

         this.productAdapter.setItemWidth(this.homeActivity.counter);
         // Notifying is skipped when there are no items to redraw.
         if (this.productAdapter.getItemCount() == 0) {
            return;
         }
      } else {
         this.shimmerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
         if (this.homeActivity.customerId.equals("grid") && this.homeActivity.gridMode) {
            return;
         }

         this.productAdapter.setItemWidth(this.homeActivity.counter);
         if (this.productAdapter.getItemCount() == 0) {
            return;
         }
      }

      this.productAdapter.notifyDataSetChanged();
   }
 }
