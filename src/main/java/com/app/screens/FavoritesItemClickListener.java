package com.app.screens;

import android.view.View;

import com.pelnetix.app.model.Voucher;

class FavoritesItemClickListener implements View.OnClickListener {

  final int position;
  final Voucher item;
  final FavoriteSwipeCallback adapter;

  FavoritesItemClickListener(FavoriteSwipeCallback adapter, int position, Voucher item) {
    this.adapter = adapter;
    this.position = position;
    this.item = item;
  }

  @Override
  public void onClick(View view) {
    // Undo for a swipe-delete: the removed item is put back at its old position.
    adapter.activity.pageCount = 0;
    adapter.activity.adapter.restoreItem(position, item);
  }

}
