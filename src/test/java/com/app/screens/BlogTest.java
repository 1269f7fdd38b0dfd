/*
 * Robolectric tests for the blog list and single-post screens, run against the test server. The
 * list test pages by scrolling and opens a post from the list. From that post it follows a
 * category link and compares the filtered list with the category's total_posts as reported by the
 * server API. The post test loads posts by slug and checks that an unknown slug closes the screen.
 * Picasso's provider is registered before every test so image loading can start.
 */
package com.app.screens;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.pelnetix.app.AppTest;
import com.pelnetix.app.R;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BlogTest extends AppTest {

    @Before
    public void picasso() {
        // The authority is the app's package followed by Picasso's provider name, so it matches
        // the provider as the app declares it.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.pelnetix.app.com.squareup.picasso");
    }

    private static BlogActivity openList(Intent intent, int posts) {
        BlogActivity blog = launch(BlogActivity.class, intent);
        // Both conditions are needed: the row count can already match while a page request is
        // still in flight.
        waitFor(() -> blog.adapter.getItemCount() == posts && !blog.isLoading);
        // Running the main looper for 100 ms lets pending layout work finish, so view holders
        // exist for the clicks that follow.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return blog;
    }

    @Test
    public void blogPagesOpenAPostAndItsCategory() throws Exception {
        BlogActivity blog = openList(new Intent(), 10);
        assertEquals("Blog", blog.getSupportActionBar().getTitle().toString());
        // Scrolling the outer scroll view to the bottom triggers the next page, which takes the
        // list from 10 to 12 posts.
        blog.scrollView.fullScroll(View.FOCUS_DOWN);
        waitFor(() -> blog.adapter.getItemCount() == 12 && !blog.isLoading);

        blog.recyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = waitForStarted(blog);
        assertEquals(BlogSinglePostActivity.class.getName(), open.getComponent().getClassName());

        BlogSinglePostActivity post = launch(BlogSinglePostActivity.class, open);
        WebView web = post.findViewById(R.id.webView);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals(post.post.getTitle(), post.getSupportActionBar().getTitle().toString());
        LinearLayout categories = post.findViewById(R.id.category);
        assertTrue(categories.getChildCount() > 0);
        categories.getChildAt(0).performClick();
        Intent category = waitForStarted(post);
        String slug = category.getStringExtra("category");
        // The slug carried by the category intent is matched against every category's slug to find
        // its post count. If none matches, the count stays 0.
        JSONArray all = call("get", "requests[0]=blog_category").getJSONObject("blog_category").getJSONArray("results");
        int inCategory = 0;
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("slug").equals(slug)) {
                inCategory = all.getJSONObject(i).getInt("total_posts");
            }
        }
        // A count below 12 shows the category list is a real subset and not the whole blog.
        assertTrue(inCategory < 12);
        openList(category, inCategory);
    }

    @Test
    public void postBySlugAndAMissingPost() {
        BlogSinglePostActivity post = launch(BlogSinglePostActivity.class, new Intent().putExtra("slug", "cara-membeli-token-pln"));
        waitFor(() -> post.post != null);
        // The slug resolves to the post with id 3. A slug the server does not know makes the
        // screen finish.
        assertEquals(3, post.post.getId());

        BlogSinglePostActivity missing = launch(BlogSinglePostActivity.class, new Intent().putExtra("slug", "tidak-ada"));
        waitFor(missing::isFinishing);
    }
}
