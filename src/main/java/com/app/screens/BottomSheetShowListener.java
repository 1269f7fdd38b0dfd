/*
 * Show listener for a bottom sheet dialog of categories: once shown, it sets the sheet's collapsed
 * height to the content view's height and wires the adapter's item clicks and the close button to
 * this dialog. Those listeners are built here because they need the dialog instance that onShow
 * supplies.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnetix.app.R;
import com.w38s.adapter.CategoryAdapter;

import java.util.ArrayList;

class BottomSheetShowListener implements DialogInterface.OnShowListener {
    final HomeActivity activity;
    final View view;
    final CategoryAdapter adapter;
    final ArrayList list;

    BottomSheetShowListener(HomeActivity activity, View view, CategoryAdapter adapter, ArrayList list) {
        this.activity = activity;
        this.view = view;
        this.adapter = adapter;
        this.list = list;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {

        BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;

        // design_bottom_sheet is the material library's sheet container; if it is not found, the
        // peek height keeps its default.
        FrameLayout bottomSheet = dialog.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setPeekHeight(view.getHeight());

        }

        adapter.setListener(new TransactionSheetItemListener(this, dialog));

        view.findViewById(R.id.sClose).setOnClickListener(new TransactionSheetCloseListener(this, dialogInterface));
    }
}
