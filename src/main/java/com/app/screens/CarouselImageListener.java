/*
 * Gives every carousel slot on the product details screen the same default drawable, stretched to
 * fill the view, whatever the position.
 */
package com.app.screens;

import android.widget.ImageView;

import com.synnapps.carouselview.ImageListener;
import com.pelnetix.app.R;

class CarouselImageListener implements ImageListener {

    final ProductDetailsActivity activity;

    CarouselImageListener(ProductDetailsActivity activity) {

        this.activity = activity;

    }

    @Override
    public void setImageForPosition(int position, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageDrawable(activity.getDrawable(R.drawable.image_default));
    }

}
