/*
 * Picasso load callback for TransactionDetailsActivity that swaps a text view for the image once
 * it loads.
 */
package com.app.screens;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;

/**
 * implementation of Picasso's Callback
 */
class ImageLoadCallback implements Callback {

    final TransactionDetailsActivity activity;
    final ImageView imageView;
    final TextView textView;

    ImageLoadCallback(TransactionDetailsActivity activity, ImageView imageView, TextView textView) {
        this.activity = activity;
        this.imageView = imageView;
        this.textView = textView;
    }

    @Override
    public void onSuccess() {
        imageView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.GONE);
    }

    /**
     * A failed load changes nothing, so the text view stays as it was and the image keeps its
     * earlier visibility.
     */
    @Override
    public void onError(Exception ex) {

    }
}
