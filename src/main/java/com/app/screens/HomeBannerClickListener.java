/*
 * Handles taps on the home screen's banner carousel by opening the tapped banner's link through
 * the activity's API client.
 */
package com.app.screens;

import com.synnapps.carouselview.ImageClickListener;
import com.pelnetix.app.model.BannerItem;

import java.util.ArrayList;

class HomeBannerClickListener implements ImageClickListener {

    final HomeActivity activity;
    final ArrayList items;

    HomeBannerClickListener(HomeActivity paramHomeActivity, ArrayList paramArrayList) {
        activity = paramHomeActivity;
        items = paramArrayList;
    }

    @Override
    public void onClick(int paramInt) {
        // Banners with an empty URL are ignored. items holds BannerItem objects, and the
        // carousel's position indexes it directly.
        if (!((BannerItem) items.get(paramInt)).getUrl().isEmpty()) {
            activity.apiClient.openLink(((BannerItem) items.get(paramInt)).getUrl());
        }
    }
}
