/*
 * Parses one page of voucher reviews for the product details screen, appending each as a
 * Testimonial to reviewsAdapter and storing the server's page count in totalPages. It shares
 * loading, page, progressBar and progressLayout with ProductDetailsActivity. Both outcomes clear
 * loading and hide progressBar, and errors are shown as toasts.
 */
package com.app.screens;

import android.view.View;
import android.widget.Toast;

import com.pelnetix.app.model.Testimonial;
import com.w38s.util.ApiClient;
import com.w38s.util.Toaster;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ProductReviewsCallback implements ApiClient.ApiCallback {

    final ProductDetailsActivity productActivity;

    ProductReviewsCallback(ProductDetailsActivity productActivity) {
        this.productActivity = productActivity;
    }

    @Override
    public void onFailure(String message) {
        // Clears the in-flight flag so another page can be requested.
        productActivity.loading = false;
        productActivity.progressBar.setVisibility(View.GONE);

        // progressLayout covers only the first page's load, so later pages hide just progressBar.
        if (productActivity.page == 1) {
            productActivity.progressLayout.setVisibility(View.GONE);
        }

        Toaster.makeText(productActivity.context, message, Toast.LENGTH_SHORT, Toaster.ERROR).show();
    }

    @Override
    public void onSuccess(String response) {
        if (productActivity.page == 1) {
            productActivity.progressLayout.setVisibility(View.GONE);
        }

        try {
            JSONObject obj = new JSONObject(response);

            boolean success = obj.getBoolean("success");

            // A server-reported failure shows its message and leaves reviewsAdapter and totalPages
            // unchanged.
            if (!success) {
                String message = obj.getString("message");

                Toaster.makeText(productActivity.context, message, Toast.LENGTH_SHORT, Toaster.ERROR).show();
            } else {
                JSONObject reviews = obj.getJSONObject("voucher_reviews");
                JSONArray arr = reviews.getJSONArray("results");

                // totalPages takes the server's "pages" value from the same voucher_reviews
                // object that holds the results.
                productActivity.totalPages = obj.getJSONObject("voucher_reviews").getInt("pages");

                // If a row fails to parse, rows before it remain added and the rest are skipped.
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject o = arr.getJSONObject(i);

                    Testimonial testimonial = new Testimonial();

                    testimonial.setIsUser(o.getBoolean("is_user"));
                    testimonial.setName(o.getString("name"));
                    testimonial.setPhone(o.getString("phone"));
                    testimonial.setMessage(o.getString("message"));
                    testimonial.setDate(o.getString("date"));

                    productActivity.reviewsAdapter.add(testimonial);
                }
            }
        } catch (JSONException e) {
            Toaster.makeText(productActivity.context, e.getMessage(), Toast.LENGTH_SHORT, Toaster.ERROR).show();
        }

        // Placed after the try/catch so every success path, parse errors included, ends the
        // loading state.
        productActivity.loading = false;
        productActivity.progressBar.setVisibility(View.GONE);
    }
}
