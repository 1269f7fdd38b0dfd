/*
 * Acts as an undo action for a favorite that is being removed. It clears the activity's pending
 * delete id and puts the voucher back into the adapter at the position it was taken from.
 */
package com.app.screens;

import android.view.View;

import com.pelnetix.app.model.Voucher;

class FavoritesItemClickListener implements View.OnClickListener {

  final int position;
  final Voucher item;
  final FavoriteSwipeCallback swipeCallback;

  FavoritesItemClickListener(FavoriteSwipeCallback swipeCallback, int position, Voucher item) {
    this.swipeCallback = swipeCallback;
    this.position = position;
    this.item = item;
  }

  @Override
  public void onClick(View view) {
    // The pending id is reset before the row comes back, so the voucher is no longer marked for
    // deletion.
    swipeCallback.activity.pendingDeleteId = 0;
    swipeCallback.activity.adapter.restoreItem(position, item);
  }

}
