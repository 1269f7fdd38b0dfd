/*
 * Shows a paged blog list in a RecyclerView inside a NestedScrollView. loadPage posts one "get"
 * request for currentPage. It adds a category request until the adapter has categories, and a
 * category filter when the intent carries one; BlogResponseCallback handles the reply.
 * Swipe-to-refresh and the two scroll listeners share the paging fields below with this activity.
 * loadMore shows the bottom progress bar and posts BlogAutoLoadTask.
 */
package com.app.screens;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelnetix.app.R;
import com.pelnetix.app.model.AppDataStore;
import com.w38s.util.ApiClient;
import com.w38s.adapter.BlogAdapter;

import java.util.Map;

public class BlogActivity extends AppCompatActivity {
    /**
     * Page number sent as requests[blog][page]; numbering starts at 1.
     */
    int currentPage = 1;
    int lastPage = 0;
    /**
     * loadMore sets this to true while a page is being fetched.
     */
    boolean isLoading = false;
    int visibleThreshold = 1;
    int totalItemCount = 0;
    int lastVisibleItem = 0;

    Context context;
    AppDataStore session;
    ApiClient requestClient;
    BlogAdapter adapter;
    RecyclerView recyclerView;
    NestedScrollView scrollView;
    ProgressBar progressBar;

    /**
     * Buat request "get" untuk halaman {@link #currentPage}; kategori blog
     * ikut diminta bila belum dimuat.
     */
    final void loadPage() {
        Map<String, String> post = session.getAuthParams();
        // Categories are requested only while the adapter has none, so later pages skip that
        // request.
        if(adapter.getCategories() == null) {
            post.put("requests[0]", "blog_category");
        }
        post.put("requests[blog][page]", String.valueOf(currentPage));
        // A post screen's category button opens this list for that category's slug.
        if (getIntent().getStringExtra("category") != null) {
            post.put("requests[blog][category]", getIntent().getStringExtra("category"));
        }
        requestClient.post(
                session.buildApiUrl("get"), post,
                new BlogResponseCallback(this));
    }

    final void loadMore() {
        // The flag is raised before the task is posted; View.post then runs the task on the UI
        // thread after the progress bar is made visible.
        isLoading = true;
        progressBar.setVisibility(View.VISIBLE);
        progressBar.post(new BlogAutoLoadTask(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blog_activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        context = this;
        session = AppDataStore.getInstance(context);
        requestClient = new ApiClient(this);

        SwipeRefreshLayout swipe = findViewById(R.id.swipeRefreshLayout);
        swipe.setOnRefreshListener(new BlogRefreshListener(this));

        scrollView = findViewById(R.id.nestedScrollView);
        progressBar = findViewById(R.id.progressBar);

        /* Instansiasi RecyclerView dan Adapter */
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        adapter = new BlogAdapter();
        recyclerView.setAdapter(adapter);

        scrollView.setOnScrollChangeListener(new BlogScrollListener(this, layoutManager));
        recyclerView.addOnScrollListener(new BlogRecyclerScrollListener(this));

        // The first page loads right away, once the adapter and scroll listeners are in place.
        loadPage();
    }
}
