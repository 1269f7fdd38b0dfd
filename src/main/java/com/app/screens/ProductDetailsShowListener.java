/*
 * Finishes setting up the product details bottom sheet once it is shown. It recolors the
 * navigation bar, removes the dim behind the sheet and sets the peek height to the content view's
 * height. It then wires the scroll, review paging and close listeners, and it publishes the
 * sheet's scroll view into the activity for the paging code to use.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnetix.app.R;

class ProductDetailsShowListener implements DialogInterface.OnShowListener {

    final ProductDetailsActivity activity;
    final View view;
    final LinearLayoutManager layoutManager;
    ProductDetailsShowListener(ProductDetailsActivity activity, View view, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.view = view;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        activity.getWindow().setNavigationBarColor(activity.getResources().getColor(R.color.colorPrimary));

        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
        if (bottomSheetDialog.getWindow() != null) {
            bottomSheetDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        FrameLayout frameLayout = bottomSheetDialog.findViewById(R.id.design_bottom_sheet);
        if (frameLayout != null) {
            BottomSheetBehavior<FrameLayout> behaviour = BottomSheetBehavior.from(frameLayout);

            behaviour.setPeekHeight(view.getHeight());
        }
        // scrollView is assigned before the scroll listeners are attached, because
        // ProductDetailsScrollRunnable scrolls it when loading more reviews.
        activity.scrollView = view.findViewById(R.id.nestedScrollView);
        activity.scrollView.setOnScrollChangeListener(new PagedScrollListener(this));

        activity.recyclerView.addOnScrollListener(new ReviewsRecyclerScrollListener(this));

        view.findViewById(R.id.close).setOnClickListener(new DialogDismissClickListener(this));
    }
}
