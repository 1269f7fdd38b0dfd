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
            ProductDetailsLoadCallback component,
            ArrayList list
    ){
        parent = component;
        urls = list;
    }

    @Override
    public void setImageForPosition(int position, ImageView imageView) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        RequestCreator placeholder = Picasso.get().load((String) urls.get(position));
        placeholder.placeholder(R.drawable.image_default);
        placeholder.error(R.drawable.image_broken);
        placeholder.into(imageView);
    }

}
