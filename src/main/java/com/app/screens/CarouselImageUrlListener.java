/*
 * Supplies each carousel slot's image by loading the URL string at that position with Picasso,
 * stretched with FIT_XY to fill the view, with a placeholder while loading and a broken-image
 * drawable on failure.
 */
package com.app.screens;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.synnapps.carouselview.ImageListener;
import com.pelnetix.app.R;

import java.util.ArrayList;

class CarouselImageUrlListener implements ImageListener {

    final ProductDetailsLoadCallback parent;
    final ArrayList urls;

    CarouselImageUrlListener(
            ProductDetailsLoadCallback callback,
            ArrayList imageUrls
    ){
        parent = callback;
        urls = imageUrls;
    }

    @Override
    public void setImageForPosition(int position, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Entries of the raw list are cast to String, and position must lie within the list's
        // size.
        RequestCreator request = Picasso.get().load((String) urls.get(position));
        request.placeholder(R.drawable.image_default);
        request.error(R.drawable.image_broken);
        request.into(imageView);
    }

}
