/*
 * Turns image display on in the session, shows an info toast, and restarts the transactions screen
 * with its own intent so it starts again under the new setting. Returns true to consume the click.
 */
package com.app.screens;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.Toast;

import com.pelnetix.app.R;
import com.w38s.util.Toaster;

class TransactionsShowImageListener implements MenuItem.OnMenuItemClickListener {

    final TransactionsActivity activity;

    TransactionsShowImageListener(TransactionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {

        activity.session.setShowImages(true);

        Toaster.makeText(
                activity.context,
                activity.getString(R.string.image_showing),
                Toast.LENGTH_SHORT,
                Toaster.INFO
        ).show();

        Intent intent = activity.getIntent();

        // The intent is the activity's own, so the empty "animation" extra is written onto it and
        // carried by the restarted instance.
        intent.putExtra("animation", "");

        activity.startActivity(intent);

        activity.finish();

        return true;
    }
}
