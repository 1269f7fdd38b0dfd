/*
 * Toggles whether the product shown in a ProductDetailsActivity is saved in the local favorites
 * table, keeping the activity's isFavorite flag, the stored row and the button icon in step. Each
 * click reads the shared isFavorite field to choose a branch. It flips the flag, then deletes or
 * inserts the row, swaps the drawable and shows a success message through Toaster.
 */
package com.app.screens;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.pelnetix.app.R;
import com.w38s.util.Toaster;

class FavoriteToggleListener implements View.OnClickListener {

    final ProductDetailsActivity activity;
    final SQLiteDatabase database;
    final ImageButton favoriteButton;

    FavoriteToggleListener(ProductDetailsActivity activity, SQLiteDatabase database, ImageButton favoriteButton) {
        this.activity = activity;
        this.database = database;
        this.favoriteButton = favoriteButton;
    }

    @Override
    public void onClick(View v) {
        if (activity.isFavorite) {
            activity.isFavorite = false;
            // The delete matches on voucher_id, the same product id that the insert branch stores,
            // so removal finds the row a previous click added.
            database.delete("favorites", "voucher_id=" + activity.product.getId(), null);
            favoriteButton.setImageDrawable(activity.getDrawable(R.drawable.ic_favorite_border_black_24dp));
            Toaster.makeText(v.getContext(), v.getContext().getString(R.string.deleted_from_favorites), Toast.LENGTH_SHORT, Toaster.SUCCESS).show();
        } else {
            activity.isFavorite = true;
            ContentValues contentValues = new ContentValues();
            // A favorite row stores the product, provider and voucher ids of the shown product, with
            // last_order 0 until it is ordered, so the favorites list sorts new rows by id.
            contentValues.put("product_id", activity.product.getProductId());
            contentValues.put("provider_id", activity.product.getProviderId());
            contentValues.put("voucher_id", activity.product.getId());
            contentValues.put("last_order", 0);
            // isFavorite was already set to true above, so the flag reports the new state before
            // the row is written.
            database.insert("favorites", null, contentValues);
            favoriteButton.setImageDrawable(activity.getDrawable(R.drawable.ic_favorite_primary_24dp));
            Toaster.makeText(v.getContext(), v.getContext().getString(R.string.added_to_favorites), Toast.LENGTH_SHORT, Toaster.SUCCESS).show();
        }
    }
}
