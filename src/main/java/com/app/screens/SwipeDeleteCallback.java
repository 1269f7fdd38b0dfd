/*
 * Swipe-to-delete for the shipping address list. While a row is swiped, the decorator paints a
 * danger-colored background and a delete icon before the default drawing moves the row. Moving
 * rows by dragging is refused. A finished swipe removes the row from the adapter at once and shows
 * a long snackbar with a cancel action and a dismiss callback.
 */
package com.app.screens;

import android.graphics.Canvas;
import android.graphics.Color;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.pelnetix.app.R;
import com.pelnetix.app.model.Address;

import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator;

class SwipeDeleteCallback extends ItemTouchHelper.SimpleCallback {

    final ShippingAddressActivity activity;

    SwipeDeleteCallback(ShippingAddressActivity activity, int dragDirs, int swipeDirs) {
        super(dragDirs, swipeDirs);
        this.activity = activity;
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Built again on every draw call from the same arguments the default drawing receives, so
        // the background and icon follow dX as the row slides.
        final RecyclerViewSwipeDecorator.Builder builder = new RecyclerViewSwipeDecorator.Builder(activity.context,
                canvas, recyclerView, viewHolder, dX, dY,
                actionState, isCurrentlyActive);

        builder.addBackgroundColor(ContextCompat.getColor(activity.context, R.color.danger));
        builder.addActionIcon(R.drawable.ic_delete_forever_white_24dp);
        builder.create().decorate();

        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY,
                actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false rejects every move, so only swipes change the list.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The position and the address are captured before removal, because afterwards the
        // position no longer points at this address.
        final int position = viewHolder.getAdapterPosition();
        final Address address = activity.adapter.getItem(position);
        activity.adapter.removeItem(position);

        final Snackbar snackbar = Snackbar.make(viewHolder.itemView,
                R.string.shipping_address_deleted, Snackbar.LENGTH_LONG);
        // The cancel action gets both the old position and the removed address; the dismiss
        // callback below gets only the address.
        snackbar.setAction(R.string.cancel, new ShippingAddressSelectListener(SwipeDeleteCallback.this, position, address));
        snackbar.addCallback(new ShippingAddressSnackbarCallback(SwipeDeleteCallback.this, address));
        snackbar.setActionTextColor(Color.YELLOW);
        snackbar.show();
    }
}
