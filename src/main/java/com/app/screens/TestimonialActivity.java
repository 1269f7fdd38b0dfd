/*
 * Shows a paged list of testimonials. onCreate wires the toolbar, pull-to-refresh, and a
 * RecyclerView with ReviewsAdapter inside a NestedScrollView. It adds scroll listeners to both
 * views, then loads the page held in currentPage. loadPage sends one authenticated request for
 * that page and hands the reply to TestimonialResponseHandler. showLoading reveals the progress
 * bar and posts TestimonialLoadTask to run after it. The paging state lives in package-visible
 * fields on the activity, and every helper class is given the activity.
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

import com.w38s.util.ApiClient;
import com.w38s.adapter.ReviewsAdapter;
import com.pelnetix.app.R;
import com.pelnetix.app.model.AppDataStore;

import java.util.Map;

public class TestimonialActivity extends AppCompatActivity {

    AppDataStore session;
    Context context;

    /**
     * Pages are 1-based, so the first request made from onCreate asks for page 1.
     */
    int currentPage = 1;
    int totalPages = 0;

    /**
     * Starts false, and is declared alongside the paging counters below for the scroll helpers to
     * consult.
     */
    boolean loading = false;

    ProgressBar progressBar;

    NestedScrollView scrollView;

    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    ReviewsAdapter adapter;

    /**
     * One item of look-ahead, together with the counts of total and last visible items.
     */
    int visibleThreshold = 1;
    int totalItemCount = 0;
    int lastVisibleItem = 0;

    ApiClient apiClient;

    final void loadPage() {

        Map<String, String> parameters = session.getAuthParams();

        // The page goes in a nested form key as text, e.g. page 2 is sent as
        // requests[testimonial][page]=2.
        parameters.put("requests[testimonial][page]", String.valueOf(this.currentPage));

        String url = session.buildApiUrl("get");

        apiClient.request(url, parameters, new TestimonialResponseHandler(this));

    }

    final void showLoading() {

        progressBar.setVisibility(View.VISIBLE);

        // post queues the task on the UI thread, so it runs after the progress bar's visibility
        // change has been handled.
        progressBar.post(new TestimonialLoadTask(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.testimonial_activity);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationOnClickListener(new TestimonialBackClickListener(this));

        if( getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        this.context = TestimonialActivity.this;

        this.session = AppDataStore.getInstance(this.context);

        // init api client
        this.apiClient = new ApiClient(this.context);

        SwipeRefreshLayout swipeLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeLayout.setOnRefreshListener(new TestimonialRefreshListener(this));

        this.progressBar = (ProgressBar) findViewById(R.id.progressBar);

        this.scrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);

        // init instance RecyclerView
        this.recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        this.layoutManager = new LinearLayoutManager(this.context);
        this.recyclerView.setLayoutManager(this.layoutManager);

        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();

        this.recyclerView.setItemAnimator(itemAnimator);

        this.adapter = new ReviewsAdapter();

        this.recyclerView.setAdapter(this.adapter);

        this.scrollView.setOnScrollChangeListener(new TestimonialScrollListener(this));

        // Scrolling is tracked on both the outer NestedScrollView and the RecyclerView, each
        // through its own listener.
        this.recyclerView.addOnScrollListener(new TestimonialScrollTracker(this));

        this.loadPage();

    }
}
