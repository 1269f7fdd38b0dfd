/*
 * Click handler that toggles product images on the home screen, keeping the stored preference, the
 * list's layout manager and the adapter in step.
 */
package com.app.screens;

import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnetix.app.R;
import com.w38s.adapter.ProductAdapter;
import com.w38s.util.Toaster;

class HomeViewToggleListener implements View.OnClickListener {
    final HomeActivity activity;
    final RecyclerView recyclerView;
    final ProductAdapter adapter;

    HomeViewToggleListener(HomeActivity activity, RecyclerView recyclerView, ProductAdapter adapter) {
        this.activity = activity;
        this.recyclerView = recyclerView;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // Each branch writes the flipped flag first, then swaps in the matching layout manager,
        // tells the adapter and shows a short toast; the next click reads the value just written
        // and flips back.
        if (activity.apiClient.isShowImages()) {
            activity.apiClient.setShowImages(false);

            recyclerView.setLayoutManager(activity.apiClient.getProductLayoutManager(false));
            adapter.setShowImages(false);

            Toaster.makeText(activity.context, activity.getString(R.string.image_hidden), Toast.LENGTH_SHORT, Toaster.INFO).show();
        } else {
            activity.apiClient.setShowImages(true);

            recyclerView.setLayoutManager(activity.apiClient.getProductLayoutManager(true));
            adapter.setShowImages(true);

            Toaster.makeText(activity.context, activity.getString(R.string.image_showing), Toast.LENGTH_SHORT, Toaster.INFO).show();
        }
    }
}
