/*
 * Finishes setting up the product details bottom sheet once it is on screen, when its views can be
 * found and measured. It colours the navigation bar, removes the dim behind the sheet and sets the
 * peek height to the sheet view's full height. It stores the sheet's scroll view on the activity
 * and attaches the load-more scroll listeners to it and to the activity's recycler view. It also
 * wires the close button, and each listener gets this object so it can reach the activity and
 * layout manager.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnetix.app.R;

class ProductSheetShowListener implements DialogInterface.OnShowListener {
    final ProductDetailsActivity activity;
    final LinearLayoutManager layoutManager;
    final View sheetView;

    ProductSheetShowListener(ProductDetailsActivity productDetailsActivity, View view, LinearLayoutManager linearLayoutManager) {
        this.activity = productDetailsActivity;
        this.sheetView = view;
        this.layoutManager = linearLayoutManager;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        this.activity.getWindow().setNavigationBarColor(this.activity.getResources().getColor(R.color.colorPrimary));
        BottomSheetDialog sheetDialog = (BottomSheetDialog) dialog;
        if (sheetDialog.getWindow() != null) {
            // Clearing the dim flag leaves the activity behind the sheet undimmed.
            sheetDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        FrameLayout bottomSheet = (FrameLayout) sheetDialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            // Peek height equals the measured height of the whole content, so the collapsed sheet
            // shows all of it; the height is read here because it is only known once the sheet is
            // laid out.
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(this.sheetView.getHeight());
        }
        // The activity's scrollView field is set only here, so code that uses it before the sheet
        // first shows does not see the sheet's view.
        this.activity.scrollView = (NestedScrollView) this.sheetView.findViewById(R.id.nestedScrollView);
        this.activity.scrollView.setOnScrollChangeListener(new LoadMoreScrollListener(this));
        this.activity.recyclerView.addOnScrollListener(new RecyclerScrollListener(this));
        this.sheetView.findViewById(R.id.close).setOnClickListener(new CloseSheetClickListener(this));
    }
}
