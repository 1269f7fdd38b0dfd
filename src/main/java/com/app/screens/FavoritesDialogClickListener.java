/*
 * Dialog button listener for the favorites screen whose click adds nothing to the dialog's own
 * closing; it keeps the activity it was given.
 */
package com.app.screens;

import android.content.DialogInterface;

class FavoritesDialogClickListener implements DialogInterface.OnClickListener {

    final FavoritesActivity activity;
    FavoritesDialogClickListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Does nothing; the dialog closes by itself.
    }
}
