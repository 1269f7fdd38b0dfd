/*
 * Confirm handler that empties the favorites table, shows a success toast, and restarts the
 * favorites screen with its own intent.
 */
package com.app.screens;

import android.content.DialogInterface;
import android.widget.Toast;

import com.pelnetix.app.R;
import com.w38s.util.Toaster;

/**
 * Deletes all favorites, shows a toast and restarts the activity.
 */
class FavoritesDeleteAllListener implements DialogInterface.OnClickListener {

    final FavoritesActivity activity;

    FavoritesDeleteAllListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Passing null for both the where clause and its arguments puts no row filter on the
        // delete.
        activity.database.delete("favorites", null, null);

        Toaster.makeText(
                activity.context,
                activity.getString(R.string.favorites_deleted_all),
                Toast.LENGTH_SHORT,
                Toaster.SUCCESS
        ).show();

        // The activity's own intent is reused with "animation" set to an empty string, and the old
        // instance is finished.
        activity.startActivity(activity.getIntent().putExtra("animation", ""));

        activity.finish();
    }
}
