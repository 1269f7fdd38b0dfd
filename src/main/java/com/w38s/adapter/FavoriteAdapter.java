/*
 * Reuses `ProductAdapter`'s rows and listener and adds direct removal and reinsertion at a
 * position.
 */
package com.w38s.adapter;

import android.content.Context;

import com.pelnetix.app.model.Voucher;

/**
 * The voucher list of the home sections and the favorites screen. Rows can be taken out and put
 * back, for swipe-to-delete with undo.
 */
public class FavoriteAdapter extends ProductAdapter {

    public FavoriteAdapter(Context context) {
        super(context);
    }

    public void removeItem(int position) {
        this.items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Put the removed voucher back at its old position so the other rows shift back exactly.
     */
    public void restoreItem(int position, Voucher item) {
        this.items.add(position, item);
        notifyItemInserted(position);
    }
}
