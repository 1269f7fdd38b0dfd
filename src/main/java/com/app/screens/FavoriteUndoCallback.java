/*
 * Drives the undo window of a Snackbar for a swiped-away favorite. When the bar appears it records
 * the favorite's id on the host activity and moves the navigation view down. When the bar closes
 * it deletes the row with that id, shows the empty view if no favorites remain, and returns the
 * navigation view to its place.
 */
package com.app.screens;

import android.database.DatabaseUtils;
import android.view.View;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.pelnetix.app.R;
import com.pelnetix.app.model.Voucher;

class FavoriteUndoCallback extends BaseTransientBottomBar.BaseCallback<Snackbar> {

    final FavoriteSwipeCallback host;
    final Voucher favorite;

    FavoriteUndoCallback(FavoriteSwipeCallback host, Voucher favorite) {
        this.host = host;
        this.favorite = favorite;
    }

    @Override
    public void onShown(Snackbar transientBottomBar) {
        super.onShown(transientBottomBar);
        // The favorite's id is held in pendingDeleteId and used as voucher_id on dismissal. A zero there
        // skips the delete.
        host.activity.pendingDeleteId = favorite.getId();
        // The view is moved by its own full height, and onDismissed resets translationY to 0.
        host.activity.navigationView.animate().translationY(host.activity.navigationView.getHeight()).alpha(1.0f).setListener(null);
    }

    @Override
    public void onDismissed(Snackbar transientBottomBar, int event) {
        super.onDismissed(transientBottomBar, event);

        if (host.activity.pendingDeleteId != 0) {
            host.activity.database.delete("favorites", "voucher_id=" + host.activity.pendingDeleteId, null);

            // queryNumEntries counts every row left in favorites, so the empty placeholder appears
            // only after the last one is removed.
            if (DatabaseUtils.queryNumEntries(host.activity.database, "favorites") == 0) {
                host.activity.findViewById(R.id.empty).setVisibility(View.VISIBLE);
            }
        }

        host.activity.navigationView.animate().translationY(0).alpha(1.0f).setListener(null);
    }
}
