/*
 * Shows one blog post in a toolbar-headed screen with an HTML body and a row of category buttons.
 * onCreate fills the toolbar from intent extras as a placeholder and picks the lookup key: a
 * non-zero "id" extra first, else the "slug" extra. loadPost then asks the "get" endpoint for that
 * post plus the blog category list, with BlogPostCallback handling the reply. showPost reads post
 * and categories, so both must be set before it is called. It swaps the placeholder title for the
 * real one, renders the content in the WebView and adds one button per known category.
 */
package com.app.screens;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.button.MaterialButton;
import com.pelnetix.app.R;
import com.pelnetix.app.model.AppDataStore;
import com.pelnetix.app.model.BlogCategory;
import com.pelnetix.app.model.BlogPost;
import com.w38s.util.ApiClient;
import com.w38s.util.JavaScriptBridge;
import com.w38s.util.Toaster;

import java.util.ArrayList;
import java.util.Map;

public class BlogSinglePostActivity extends AppCompatActivity {
    Context context;
    BlogPost post;
    ArrayList<BlogCategory> categories;
    /**
     * Built in showPost from categories in the same order, so an index found here is also the
     * index of that category in categories.
     */
    ArrayList<String> categoryIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blog_single_post_activity);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new BlogBackClickListener(this));
        Intent intent = getIntent();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The title extra only stands in until the post arrives; showPost later overwrites it
            // with the post's own title.
            if (intent.getStringExtra("title") != null) {
                getSupportActionBar().setTitle(intent.getStringExtra("title"));
            } else {
                getSupportActionBar().setTitle(R.string.dot3);
            }
            // The "posted by" subtitle needs both author and date; if either extra is missing, the
            // placeholder is shown instead.
            if (intent.getStringExtra("author") == null || intent.getStringExtra("date") == null) {
                getSupportActionBar().setSubtitle(R.string.dot3);
            } else {
                getSupportActionBar().setSubtitle(getResources().getString(R.string.posted_by).replace("{AUTHOR}", intent.getStringExtra("author")).replace("{DATE}", intent.getStringExtra("date")));
            }
        }
        this.context = this;
        String key = "id";
        String value = "";
        // getIntExtra returns 0 when the extra is absent, so an id of 0 counts as missing and the
        // slug is tried instead. For example, id 42 gives key "id" and value "42".
        if (intent.getIntExtra("id", 0) != 0) {
            value = String.valueOf(intent.getIntExtra("id", 0));
        } else {
            key = "slug";
            if (intent.getStringExtra("slug") != null) {
                value = intent.getStringExtra("slug");
            } else {
                // With neither an id nor a slug there is nothing to load, so the screen reports an
                // error and closes; the return keeps loadPost from running.
                Toaster.makeText(this.context, getResources().getString(R.string.error), Toast.LENGTH_SHORT, Toaster.ERROR).show();
                onBackPressed();
                return;
            }
        }
        loadPost(value, key);
    }

    private void loadPost(String value, String key) {
        AppDataStore session = AppDataStore.getInstance(this);
        Map<String, String> params = session.getAuthParams();
        params.put("requests[0]", "blog_category");
        String prefix = "requests[blog][";
        // Picks the request key from the lookup key. For example, slug "hello" adds
        // "requests[blog][slug]" = "hello", and any other key adds "requests[blog][id]".
        params.put(key.equals("slug") ? prefix + "slug]" : prefix + "id]", value);
        new ApiClient(this).request(session.buildApiUrl("get"), params, new BlogPostCallback(this));
    }

    final void showPost() {
        View dim = findViewById(R.id.blank);
        // Slides the blank cover view down by its own height over 600 ms while setting its alpha;
        // BlogFadeOutListener receives the animation end.
        dim.animate().translationY((float) dim.getHeight()).setDuration(600).alpha(1.0f).setListener(new BlogFadeOutListener(this, dim));
        this.categoryIds = new ArrayList<>();
        // Stores each category id as a string, the form the indexOf lookup below compares against.
        for (int i = 0; i < this.categories.size(); i++) {
            this.categoryIds.add(String.valueOf(((BlogCategory) this.categories.get(i)).getId()));
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(post.getTitle());
            getSupportActionBar().setSubtitle(getResources().getString(R.string.posted_by).replace("{AUTHOR}", post.getAuthor()).replace("{DATE}", post.getDate()));
        }
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        String str = "UTF-8";
        // The bridge is added before the page is loaded so that scripts in the post content can
        // reach it as soon as they run.
        webView.addJavascriptInterface(new JavaScriptBridge(this), "w38s");
        webView.getSettings().setUserAgentString("WebView");
        webView.setWebViewClient(new BlogWebViewClient(this));
        StringBuilder sb = new StringBuilder();
        // Wraps the post's HTML fragment in a full page with a fixed, non-zoomable viewport and
        // the Bootstrap 3 stylesheet, so that the content is styled.
        sb.append("<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\"/><link rel=\"stylesheet\" href=\"https://stackpath.bootstrapcdn.com/bootstrap/3.4.1/css/bootstrap.min.css\" integrity=\"sha384-HSMxcRTRxnN+Bdg0JdbxYKrThecOKuH5zCYotlSAcp1+c8xmyTe9GYg1l9a69psu\" crossorigin=\"anonymous\"></head><body>");
        sb.append(post.getContent());
        sb.append("</body></html>");
        // With no base URL, relative links in the post content have nothing to resolve against.
        webView.loadDataWithBaseURL(null, sb.toString(), "text/html", str, null);
        LinearLayout layout = (LinearLayout) findViewById(R.id.category);
        // A post with no category ids gets a single "uncategorized" button, and the return skips
        // the per-category loop.
        if (post.getCategoryIds().size() == 0) {
            MaterialButton button = (MaterialButton) View.inflate(this.context, R.layout.category, null);
            button.setText(R.string.uncategorized);
            button.setOnClickListener(new BlogCategoryAllListener(this));
            layout.addView(button);
            return;
        }
        for (int i = 0; i < post.getCategoryIds().size(); i++) {
            // A post category id that is not in the fetched category list gives -1 and gets no
            // button; the found index is also handed to the button's listener.
            int index = this.categoryIds.indexOf(post.getCategoryIds().get(i));
            if (index >= 0) {
                MaterialButton button = (MaterialButton) View.inflate(this.context, R.layout.category, null);
                button.setText(this.categories.get(index).getName());
                button.setOnClickListener(new BlogCategoryItemListener(this, index));
                layout.addView(button);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the right-hand transition on leaving, the reverse of the left-hand one set up in
        // onCreate.
        overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }
}
