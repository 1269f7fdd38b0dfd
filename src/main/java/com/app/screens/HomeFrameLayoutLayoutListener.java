package com.app.screens;

import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.w38s.adapter.HorizontalProductAdapter;

/**
 * Records the frame layout's first width in frameWidth. Unlike the shimmer listener, it applies
 * the width only when productLayout is "grid" and showImages is on.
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
      // frameWidth 0 means no width is stored. The early return keeps the listener registered
      // until the frame has a width.
      if (this.homeActivity.frameWidth == 0) {
         // wait until the layout has a measured width
         if (this.frameLayout.getWidth() == 0) {
            return;
         }

         HomeActivity activity = this.homeActivity;
         activity.frameWidth = this.frameLayout.getWidth();
         // The listener is removed before the grid checks, so a non-grid screen never runs it
         // again.
         this.frameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
         if (!this.homeActivity.productLayout.equals("grid")) {
            return;
         }

         if (!this.homeActivity.showImages) {
            return;
         }

         this.productAdapter.setItemWidth(this.homeActivity.frameWidth);
         // Notifying is skipped when the adapter is empty.
         if (this.productAdapter.getItemCount() == 0) {
            return;
         }
      } else {
         this.frameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
         if (!this.homeActivity.productLayout.equals("grid")) {
            return;
         }

         if (!this.homeActivity.showImages) {
            return;
         }

         this.productAdapter.setItemWidth(this.homeActivity.frameWidth);
         if (this.productAdapter.getItemCount() == 0) {
            return;
         }
      }

      this.productAdapter.notifyDataSetChanged();
   }
 }
