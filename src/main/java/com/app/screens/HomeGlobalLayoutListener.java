package com.app.screens;

import android.view.ViewTreeObserver;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.w38s.adapter.HorizontalProductAdapter;

/**
 * Records the shimmer layout's first measured width in shimmerWidth and applies it to the adapter as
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
      // shimmerWidth 0 means no width is stored yet. A nonzero value is reused without measuring again.
      if (this.homeActivity.shimmerWidth == 0) {
         // wait until the layout has a measured width
         if (this.shimmerLayout.getWidth() == 0) {
            // Returning here keeps the listener registered until a later layout pass has a width.
            return;
         }

         HomeActivity activity = this.homeActivity;
         activity.shimmerWidth = this.shimmerLayout.getWidth();
         this.shimmerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
         // With productLayout "grid" and showImages on, the width is stored but not applied to this
         // adapter.
         if (this.homeActivity.productLayout.equals("grid") && this.homeActivity.showImages) {
            return;
         }

         this.productAdapter.setItemWidth(this.homeActivity.shimmerWidth);
         // Notifying is skipped when there are no items to redraw.
         if (this.productAdapter.getItemCount() == 0) {
            return;
         }
      } else {
         this.shimmerLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
         if (this.homeActivity.productLayout.equals("grid") && this.homeActivity.showImages) {
            return;
         }

         this.productAdapter.setItemWidth(this.homeActivity.shimmerWidth);
         if (this.productAdapter.getItemCount() == 0) {
            return;
         }
      }

      this.productAdapter.notifyDataSetChanged();
   }
 }
