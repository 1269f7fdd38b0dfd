/*
 * Handles item clicks in a bottom sheet category list. The sheet is dismissed first, then the
 * clicked product from the owner's list opens OrderActivity with its id as the "key" extra, the
 * same launch HomeCategoryClickListener uses. The "more" click does nothing.
 */
package com.app.screens;

import android.content.Intent;

import com.w38s.adapter.CategoryAdapter;
import com.pelnetix.app.model.Product;

class TransactionSheetItemListener implements CategoryAdapter.ItemClickListener {

    final BottomSheetShowListener owner;
    final com.google.android.material.bottomsheet.BottomSheetDialog dialog;

    TransactionSheetItemListener(BottomSheetShowListener paramBottomSheetShowListener, com.google.android.material.bottomsheet.BottomSheetDialog paramDialog) {
        owner = paramBottomSheetShowListener;
        dialog = paramDialog;
    }

    @Override
    public void onItemClick(int paramInt) {
        dialog.dismiss();

        // owner.list must hold Product objects in the same order as the adapter positions.
        Product product = (Product) owner.list.get(paramInt);

        Intent intent = new Intent(owner.activity.context, OrderActivity.class);
        intent.putExtra("key", product.getId());
        owner.activity.context.startActivity(intent);
    }

    @Override
    public void onMoreClick(int paramInt) {

    }
}
