package com.app.screens;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.w38s.adapter.HorizontalProductAdapter;

/**
 * Records the frame layout's first width in selectedIndex. Unlike the shimmer listener, it applies
 * the width only when customerId is "grid" and grid mode is on.
 */
class HomeFrameLayoutLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   final HomeActivity homeActivity;
   final FrameLayout frameLayout;
   final HorizontalProductAdapter productAdapter;

   HomeFrameLayoutLayoutListener(HomeActivity activity, FrameLayout layout, HorizontalProductAdapter adapter) {
      this.homeActivity = activity;
      this.frameLayout = layout;
      this.productAdapter = adapter;
   }

   @Override
   public void onGlobalLayout() {
      // selectedIndex 0 means no width is stored. The early return keeps the listener registered
      // until the frame has a width.
      if (this.homeActivity.selectedIndex == 0) {
         // wait until the layout has a measured width
         if (this.frameLayout.getWidth() == 0) {
            return;
         }

         HomeActivity activity = this.homeActivity;
         activity.selectedIndex = this.frameLayout.getWidth();
         // The listener is removed before the grid checks, so a non-grid screen never runs it
         // again.
         this.frameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
         if (!this.homeActivity.customerId.equals("grid")) {
            return;
         }

         if (!this.homeActivity.gridMode) {
            return;
         }

         this.productAdapter.setItemWidth(this.homeActivity.selectedIndex);
         // Notifying is skipped when the adapter is empty.
         if (this.productAdapter.getItemCount() == 0) {
            return;
         }
      } else {
         this.frameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
         if (!this.homeActivity.customerId.equals("grid")) {
            return;
         }

         if (!this.homeActivity.gridMode) {
            return;
         }

         this.productAdapter.setItemWidth(this.homeActivity.selectedIndex);
         if (this.productAdapter.getItemCount() == 0) {
            return;
         }
      }

      this.productAdapter.notifyDataSetChanged();
   }
 }
