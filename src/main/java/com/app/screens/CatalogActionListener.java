/*
 * Answers a click with a long Snackbar carrying fixed text; the held CatalogActivity is never read
 * in onClick.
 */
package com.app.screens;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

class CatalogActionListener implements View.OnClickListener {

    final CatalogActivity activity;

    CatalogActionListener(
            CatalogActivity component
    ){
        this.activity = component;
    }

    @Override
    public void onClick(View view) {
        // The action label is given a null listener.
        Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                .setAction("Action", null).show();
    }

}
