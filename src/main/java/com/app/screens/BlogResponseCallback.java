/*
 * Parses the blog API response for BlogActivity and fills its adapter. On success it passes any
 * categories to the adapter, stores the total page count in lastPage, and appends each post in
 * response order. A network failure, a false success flag or malformed JSON shows an error dialog
 * and steps currentPage back by one, but never below the first page. Every path ends by clearing
 * isLoading and hiding the progress bar, and both scroll listeners check isLoading before they
 * call loadMore.
 */
package com.app.screens;

import android.view.View;

import com.pelnetix.app.R;
import com.pelnetix.app.model.BlogCategory;
import com.pelnetix.app.model.BlogPost;
import com.w38s.util.ApiClient;
import com.pelnetix.app.widget.AlertHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BlogResponseCallback implements ApiClient.ApiCallback {

    final BlogActivity activity;

    BlogResponseCallback(BlogActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
    public void onFailure(String message) {
        // On the first page the full-screen progress layout is still showing, so it is hidden
        // here. Later pages roll back the counter instead: for example, a failed page 3 leaves
        // currentPage at 2.
        if (activity.currentPage == 1) {
            (activity.findViewById(R.id.progressLayout)).setVisibility(View.GONE);
        } else {
            activity.currentPage--;
        }

        AlertHelper.showErrorDialog(activity.context, message, false);

        // Cleared last, so the scroll listeners can start another load only once this response has
        // been handled.
        activity.isLoading = false;
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onSuccess(String responseString) {
        // Only the first page shows the full-screen progress layout, and it is hidden whether or
        // not parsing then succeeds.
        if (activity.currentPage == 1) {
            (activity.findViewById(R.id.progressLayout)).setVisibility(View.GONE);
        }

        try {
            JSONObject responseObject = new JSONObject(responseString);

            if (responseObject.getBoolean("success")) {
                // Categories are optional in the response. When the key is absent, the adapter is
                // not given a category list.
                if (responseObject.has("blog_category")) {
                    ArrayList<BlogCategory> list = new ArrayList<>();
                    JSONArray jsonArray = responseObject.getJSONObject("blog_category")
                            .getJSONArray("results");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);

                        BlogCategory category = new BlogCategory();
                        category.setId(object.getInt("id"));
                        category.setName(object.getString("name"));
                        category.setSlug(object.getString("slug"));
                        category.setTotalPosts(object.getInt("total_posts"));

                        list.add(category);
                    }

                    // Categories reach the adapter as one list, while the posts below are added
                    // one at a time.
                    activity.adapter.setCategories(list);
                }

                // Total page count from the server. Both scroll listeners stop calling loadMore
                // once currentPage reaches it.
                activity.lastPage = responseObject.getJSONObject("blog")
                        .getInt("pages");

                JSONArray jsonArray = responseObject.getJSONObject("blog")
                        .getJSONArray("results");

                // A missing key or a wrong type throws JSONException and abandons the rest of the
                // loop. Posts added before that point stay in the adapter.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);

                    BlogPost post = new BlogPost();
                    post.setId(object.getInt("id"));
                    post.setTitle(object.getString("title"));
                    post.setContent(object.getString("content"));
                    post.setSlug(object.getString("slug"));

                    post.setAuthor(object.getString("author"));
                    post.setThumbnail(object.getString("thumbnail"));

                    // The post's categories arrive as an array of strings and are copied into a
                    // new list.
                    JSONArray categoryArray = object.getJSONArray("category");
                    ArrayList<String> list = new ArrayList<>();

                    for (int j = 0; j < categoryArray.length(); j++) {
                        list.add(categoryArray.getString(j));
                    }

                    post.setCategories(list);
                    post.setTotalComments(object.getInt("total_comments"));
                    post.setDate(object.getString("date"));

                    activity.adapter.addPost(post);
                }
            } else {
                // A false success flag is handled like a failure: the page is rolled back when it
                // is beyond the first, and the server's message is shown.
                if (activity.currentPage > 1) activity.currentPage--;
                AlertHelper.showErrorDialog(activity.context, responseObject.getString("message"), false);
            }
        } catch (JSONException e) {
            // Parse errors also roll back the page, and the dialog shows the exception's own text.
            if (activity.currentPage > 1) activity.currentPage--;
            AlertHelper.showErrorDialog(activity.context, e.getMessage(), false);
        }

        activity.isLoading = false;
        activity.progressBar.setVisibility(View.GONE);
    }
}
