/*
 * Handles each reply while testimonials load page by page, sharing currentPage, totalPages and
 * loading with TestimonialActivity. On success, the page count is stored and each result becomes a
 * Testimonial appended to the adapter. On failure, the page counter is stepped back. Both paths
 * end by clearing loading and hiding the progress bar.
 */
package com.app.screens;

import android.view.View;

import com.pelnetix.app.R;
import com.pelnetix.app.model.Testimonial;
import com.w38s.util.ApiClient;
import com.pelnetix.app.widget.AlertHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class TestimonialResponseHandler implements ApiClient.ApiCallback {
    final TestimonialActivity activity;

    TestimonialResponseHandler(TestimonialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
        // On page 1 the full-screen progress layout is hidden and the counter is kept. On a later
        // page the counter drops by one, so a failure on page 3 leaves currentPage at 2.
        int i = activity.currentPage;
        if (i == 1) {
            activity.findViewById(R.id.progressLayout).setVisibility(View.GONE);
        } else {
            activity.currentPage = i - 1;
        }
        AlertHelper.showErrorDialog(activity.context, message, false);
        activity.loading = false;
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(String response) {
        // Hidden only for the first page; later pages use progressBar alone.
        if (activity.currentPage == 1) {
            activity.findViewById(R.id.progressLayout).setVisibility(View.GONE);
        }
        try {
            JSONObject result = new JSONObject(response);

            if (result.getBoolean("success")) {
                // Each successful page overwrites totalPages with the reply's pages value.
                activity.totalPages = result.getJSONObject("testimonial").getInt("pages");
                JSONArray testimonials = result.getJSONObject("testimonial").getJSONArray("results");
                for (int i = 0; i < testimonials.length(); i++) {
                    JSONObject testimonal = testimonials.getJSONObject(i);

                    Testimonial testimonialObj = new Testimonial();
                    testimonialObj.setIsUser(testimonal.getBoolean("is_user"));
                    testimonialObj.setName(testimonal.getString("name"));
                    testimonialObj.setPhone(testimonal.getString("phone"));
                    testimonialObj.setMessage(testimonal.getString("message"));
                    testimonialObj.setDate(testimonal.getString("date"));

                    activity.adapter.add(testimonialObj);
                }
            }
            else {
                AlertHelper.showErrorDialog(activity.context, result.getString("message"), false);
            }
        } catch (JSONException e) {
            // Entries appended before a bad field stay in the adapter.
            AlertHelper.showErrorDialog(activity.context, e.getMessage(), false);
        }

        // Runs after success, a false flag and parse errors alike, so loading is reset on every
        // path through onSuccess.
        activity.loading = false;
        activity.progressBar.setVisibility(View.GONE);
    }
}
