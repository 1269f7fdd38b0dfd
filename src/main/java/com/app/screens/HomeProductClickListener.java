/*
 * Click listener that opens the product choices screen, passing the title unchanged and the
 * product list flattened to one string.
 */
package com.app.screens;

import android.content.Intent;
import android.view.View;

import java.util.List;

/**
 * Opens the product choices screen with the given title and product list.
 */
class HomeProductClickListener implements View.OnClickListener {

    final HomeActivity activity;

    final String title;

    /**
     * Raw List; only its toString text travels under "product", so the element type's toString
     * decides what arrives.
     */
    final List productList;

    HomeProductClickListener(HomeActivity activity, String title, List productList) {
        this.activity = activity;
        this.title = title;
        this.productList = productList;
    }

    @Override
    public void onClick(View view) {

        activity.startActivity(

                new Intent(activity.context, ProductChoicesActivity.class)

                        .putExtra("title", title)
                        .putExtra("product", productList.toString())
        );
    }
}
