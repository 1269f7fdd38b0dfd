/*
 * Toggles product images on the home screen. Each tap flips the client's show-images setting,
 * resizes the adapter's items and informs the user with a short toast.
 */
package com.app.screens;

import android.view.View;
import android.widget.Toast;

import com.pelnetix.app.R;
import com.w38s.adapter.HorizontalProductAdapter;
import com.w38s.util.Toaster;

class ToggleImageClickListener implements View.OnClickListener {
    final HomeActivity activity;
    final HorizontalProductAdapter adapter;

    ToggleImageClickListener(HomeActivity homeActivity, HorizontalProductAdapter adapter) {
        this.activity = homeActivity;
        this.adapter = adapter;
    }

    public void onClick(View v) {
        // Ignored while frameWidth or shimmerWidth is 0.
        if (activity.frameWidth != 0 && activity.shimmerWidth != 0) {
            // The current setting decides the direction, so each tap reverses the previous one.
            // Hiding returns early so only one toast shows.
            if (activity.apiClient.isShowImages()) {
                activity.apiClient.setShowImages(false);
                adapter.setItemWidth(activity.shimmerWidth);
                adapter.setShowImage(false);
                Toaster.makeText(activity.context, activity.getString(R.string.image_hidden), Toast.LENGTH_SHORT, Toaster.INFO).show();
                return;
            }
            activity.apiClient.setShowImages(true);
            // Showing images picks frameWidth in the grid layout and shimmerWidth otherwise.
            // Hiding always uses shimmerWidth.
            if (activity.apiClient.getProductLayout().equals("grid")) {
                // Example: in grid layout with frameWidth 300 and shimmerWidth 150, showing images
                // sets items to 300 and hiding sets them to 150.
                adapter.setItemWidth(activity.frameWidth);
            } else {
                adapter.setItemWidth(activity.shimmerWidth);
            }
            adapter.setShowImage(true);
            Toaster.makeText(activity.context, activity.getString(R.string.image_showing), Toast.LENGTH_SHORT, Toaster.INFO).show();
        }
    }
}
