/*
 * Handles swipes on the favorites list. While a row is dragged, it paints a danger-coloured
 * background and a delete icon behind the row. Once the swipe completes, it removes the voucher
 * from the activity's adapter and shows a long snackbar. The snackbar's Cancel action gets the
 * removed position and voucher through FavoritesItemClickListener. FavoriteUndoCallback gets the
 * voucher when the snackbar closes. Reordering by drag is refused.
 */
package com.app.screens;

import android.graphics.Canvas;
import android.graphics.Color;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.pelnetix.app.R;
import com.pelnetix.app.model.Voucher;

import it.xabaras.android.recyclerview.swipedecorator.RecyclerViewSwipeDecorator;

class FavoriteSwipeCallback extends ItemTouchHelper.SimpleCallback {

    final FavoritesActivity activity;

    FavoriteSwipeCallback(FavoritesActivity activity, int dragDirs, int swipeDirs) {

        super(dragDirs, swipeDirs);

        this.activity = activity;

    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {

        // The decoration is drawn onto the canvas first, then super shifts the row by dX, so the
        // background and icon show in the gap the row leaves.
        RecyclerViewSwipeDecorator.Builder builder = new RecyclerViewSwipeDecorator.Builder(activity.context, canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

        builder.addBackgroundColor(ContextCompat.getColor(activity.context, R.color.danger));
        builder.addActionIcon(R.drawable.ic_delete_forever_white_24dp);
        builder.create().decorate();

        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);

    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // remove from adapter
        int position = viewHolder.getAdapterPosition();

        // The voucher is read before removeItem, because afterwards the same position holds the
        // next voucher or is out of range.
        Voucher favorite = activity.adapter.getItem(position);

        activity.adapter.removeItem(position);

        // set item undo on snackbar
        Snackbar snackbar = Snackbar
                .make(viewHolder.itemView, R.string.deleted_from_favorites, Snackbar.LENGTH_LONG);

        // The position and voucher are captured now, since the adapter has already changed by the
        // time the user presses Cancel.
        snackbar.setAction(R.string.cancel, new FavoritesItemClickListener(this, position, favorite));

        snackbar.addCallback(new FavoriteUndoCallback(this, favorite));

        snackbar.setActionTextColor(Color.YELLOW);

        snackbar.show();
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false rejects every drag-to-move.
        return false;
    }

}
