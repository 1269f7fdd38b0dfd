/*
 * Picasso callback for an image on the deposit details screen. Once the image loads, the image
 * view is shown and the text label is hidden in its place.
 */
package com.app.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class DepositImageLoadCallback implements com.squareup.picasso.Callback {

    final DepositDetailsActivity activity;
    final ImageView image;
    final TextView label;

    DepositImageLoadCallback(DepositDetailsActivity paramActivity, ImageView paramImageView, TextView paramTextView) {
        activity = paramActivity;
        image = paramImageView;
        label = paramTextView;
    }

    /**
     * On error no views change, so the label stays visible.
     */
    @Override
    public void onError(Exception e) {

    }

    @Override
    public void onSuccess() {
        image.setVisibility(View.VISIBLE);
        label.setVisibility(View.GONE);
    }
}
