package com.app.screens;

import android.view.View;

import com.pelnetix.app.R;
import com.w38s.adapter.HorizontalProductAdapter;
import com.w38s.util.Toaster;

/**
 * Flips whether product images show in the home list and tells the user.
 */
class ToggleImageClickListener implements View.OnClickListener {
    final HomeActivity activity;
    final HorizontalProductAdapter adapter;

    ToggleImageClickListener(HomeActivity homeActivity, HorizontalProductAdapter adapter) {
        this.activity = homeActivity;
        this.adapter = adapter;
    }

    public void onClick(View v) {
        // Ignored while selectedIndex or counter is 0.
        if (activity.selectedIndex != 0 && activity.counter != 0) {
            if (activity.apiClient.isShowImages()) {
                activity.apiClient.setShowImages(false);
                adapter.setItemWidth(activity.counter);
                adapter.setShowImage(false);
                Toaster.makeText(activity.context, activity.getString(R.string.image_hidden), 0, Toaster.INFO).show();
                return;
            }
            activity.apiClient.setShowImages(true);
            // Showing images picks the selectedIndex layout in grid mode and counter otherwise.
            // Hiding always uses counter.
            if (activity.apiClient.getProductLayout().equals("grid")) {
                adapter.setItemWidth(activity.selectedIndex);
            } else {
                adapter.setItemWidth(activity.counter);
            }
            adapter.setShowImage(true);
            Toaster.makeText(activity.context, activity.getString(R.string.image_showing), 0, Toaster.INFO).show();
        }
    }
}
