/*
 * Supplies images to the home banner carousel. For each position it sets the image view's scale
 * type and has Picasso load that banner's image URL into it.
 */
package com.app.screens;

import android.widget.ImageView;

import com.synnapps.carouselview.ImageListener;
import com.pelnetix.app.model.BannerItem;

import java.util.ArrayList;

class HomeImageListener implements ImageListener {

    final HomeActivity activity;
    final ArrayList items;

    HomeImageListener(HomeActivity paramHomeActivity, ArrayList paramArrayList) {
        activity = paramHomeActivity;
        items = paramArrayList;
    }

    @Override
    public void setImageForPosition(int paramInt, ImageView paramImageView) {
        // FIT_XY stretches the image to the view's bounds without keeping its aspect ratio, so
        // each banner fills its carousel slot exactly.
        paramImageView.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);

        com.squareup.picasso.Picasso.get()
                .load(((BannerItem) items.get(paramInt)).getImage())
                .into(paramImageView);
    }
}
