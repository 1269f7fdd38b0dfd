/*
 * Turns the JSON reply of a single-post blog request into model objects on BlogSinglePostActivity,
 * then asks the activity to render them. On success the optional category list is rebuilt first,
 * then the post, and showPost() runs only after both are stored on the activity. Every failure
 * path ends the same way: an error toast, then the screen is left through onBackPressed().
 * Failures include a transport error, a false "success" flag, a reply without exactly one post,
 * and any missing or mistyped key.
 */
package com.app.screens;

import android.widget.Toast;

import com.pelnetix.app.R;
import com.pelnetix.app.model.BlogCategory;
import com.pelnetix.app.model.BlogPost;
import com.w38s.util.ApiClient;
import com.w38s.util.Toaster;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BlogPostCallback implements ApiClient.ApiCallback {

    /**
     * Supplies context and resources, and is also the object whose categories and post fields this
     * callback writes.
     */
    final BlogSinglePostActivity activity;

    BlogPostCallback(BlogSinglePostActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFailure(String errorMessage) {

        // errorMessage comes straight from the API client and is shown as is.
        Toaster.makeText(activity.context, errorMessage,Toast.LENGTH_SHORT, Toaster.ERROR).show();
        activity.onBackPressed();

    }

    @Override
    public void onSuccess(String response) {

        try {

            JSONObject json = new JSONObject(response);
            if(json.getBoolean("success"))
            {
                // The key is optional; when it is absent, activity.categories keeps whatever it
                // held before rather than being cleared.
                if(json.has("blog_category"))
                {
                    JSONArray blogCategory = json.getJSONObject("blog_category").getJSONArray("results");

                    // A fresh list replaces the old one, so categories never pile up across
                    // repeated replies.
                    activity.categories = new ArrayList<>();
                    for(int i=0; i< blogCategory.length(); i++)
                    {
                        JSONObject categoryData = blogCategory.getJSONObject(i);
                        BlogCategory category = new BlogCategory();
                        category.setId(categoryData.getInt("id"));
                        category.setName(categoryData.getString("name"));
                        category.setSlug(categoryData.getString("slug"));
                        category.setTotalPosts(categoryData.getInt("total_posts"));
                        activity.categories.add(category);
                    }
                }

                // Unlike the categories, "blog" is required; if it or its "results" array is
                // missing, the getter throws and the catch block takes over.
                JSONArray posts = json.getJSONObject("blog").getJSONArray("results");

                // Exactly one result is accepted: an empty array, or say two matches, both fall to
                // the generic error branch.
                if(posts.length() == 1)
                {
                    JSONObject postData = posts.getJSONObject(0);
                    activity.post = new BlogPost();
                    activity.post.setId(postData.getInt("id"));
                    activity.post.setTitle(postData.getString("title"));
                    activity.post.setContent(postData.getString("content"));
                    activity.post.setSlug(postData.getString("slug"));
                    activity.post.setAuthor(postData.getString("author"));
                    activity.post.setThumbnail(postData.getString("thumbnail"));

                    // Each category entry is read as a plain string, not as an object like the
                    // blog_category results.
                    JSONArray categories = postData.getJSONArray("category");
                    ArrayList<String> postCategories = new ArrayList<>();
                    for(int c=0; c<categories.length(); c++)
                    {
                        postCategories.add(categories.getString(c));
                    }
                    activity.post.setCategories(postCategories);
                    activity.post.setTotalComments(postData.getInt("total_comments"));
                    activity.post.setDate(postData.getString("date"));

                    // Reached only once every field above has parsed, so showPost never runs with
                    // a half-filled post.
                    activity.showPost();
                }
                else
                {
                    Toaster.makeText(activity.context, activity.getResources().getString(R.string.error), Toast.LENGTH_SHORT, Toaster.ERROR).show();
                    activity.onBackPressed();
                }

            }
            else
            {
                Toaster.makeText(activity.context, json.getString("message"), Toast.LENGTH_SHORT, Toaster.ERROR).show();
                activity.onBackPressed();
            }

        } catch (JSONException e) {

            // Any missing key lands here, possibly after categories or part of the post were
            // already written to the activity.
            Toaster.makeText(activity.context, e.getMessage(),Toast.LENGTH_SHORT, Toaster.ERROR).show();
            activity.onBackPressed();

        }

    }

}
